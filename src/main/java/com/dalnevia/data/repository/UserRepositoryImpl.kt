/*
 * Links a remote user data source to a local one. Sign-up, the login variants and a completed
 * wallet poll pass the returned token to the local source, and getAccessToken later reads it back.
 * Most other operations read the stored token first and pass it to a remote or local call. Errors
 * are passed through unchanged as Result.Error, except for language, where local storage stands in
 * for the remote side.
 */
package com.dalnevia.data.repository

import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.domain.model.User
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.model.WalletConnectData
import com.dalnevia.domain.repository.UserRepository
import com.dalnevia.domain.util.Result

/**
 * Concrete implementation of the [UserRepository] interface.
 *
 * @param apiDataSource The data source for user-related information backed by an API.
 * @param localDataSource The data source for user-related information backed by a persistent storage.
 */
class UserRepositoryImpl(
    private val apiDataSource: UserDataSource.Api,
    private val localDataSource: UserDataSource.Local
) : UserRepository {
    override suspend fun signUp(username: String, password: String): Result<String> {
        return when (val userToken = apiDataSource.signUp(username, password)) {
            is Result.Success -> {
                // The token is stored locally only on success, and the error branch returns
                // without touching local state; login and loginAuth0 follow the same pattern.
                localDataSource.login(userToken.data)
                userToken
            }

            is Result.Error -> return userToken
        }
    }

    override fun isUserLoggedIn(): Boolean {
        return localDataSource.isUserLoggedIn()
    }

    override suspend fun login(username: String, password: String): Result<String> {
        return when (val userToken = apiDataSource.login(username, password)) {
            is Result.Success -> {
                localDataSource.login(userToken.data)
                userToken
            }

            is Result.Error -> return userToken
        }
    }

    override suspend fun loginAuth0(token: String): Result<String> {
        return when (val userToken = apiDataSource.loginAuth0(token)) {
            is Result.Success -> {
                localDataSource.login(userToken.data)
                userToken
            }

            is Result.Error -> return userToken
        }
    }

    override fun logout(): Result<Boolean> {
        // The current stored token is handed to the local logout, and both branches return that
        // same result unchanged.
        return when (val loggedOut = localDataSource.logout(localDataSource.getAccessToken())) {
            is Result.Success -> {
                loggedOut
            }

            is Result.Error -> return loggedOut
        }
    }

    override suspend fun setLanguage(language: String): Result<UserPreferences> {
        val accessToken = localDataSource.getAccessToken()
        // The token is read once for the remote call, but the local calls below fetch it again.
        return when (val response = apiDataSource.setUserLanguage(accessToken, language)) {
            is Result.Success -> {
                // Language is saved locally whether or not the remote update succeeds, yet the
                // remote result is returned, so a caller can get an Error while the local value
                // has already changed.
                localDataSource.setLanguage(localDataSource.getAccessToken(), language)
                response
            }

            is Result.Error -> {
                localDataSource.setLanguage(localDataSource.getAccessToken(), language)
                response
            }
        }
    }

    override suspend fun getLanguage(): String {
        val accessToken = localDataSource.getAccessToken()
        // Remote preferences win; on any error the language stored locally for the same token is
        // returned instead, so this never surfaces an error itself.
        return when (val userLanguage = apiDataSource.getUserPreferences(accessToken)) {
            is Result.Success -> userLanguage.data.language.value
            is Result.Error -> localDataSource.getLanguage(localDataSource.getAccessToken())
        }
    }

    override fun getAccessToken(): String {
        return localDataSource.getAccessToken()
    }

    override suspend fun walletConnect(appType: String): Result<WalletConnectData> {
        return apiDataSource.walletConnect(appType)
    }

    override suspend fun walletPoll(code: String): Result<Map<String, String>> {
        return when (val poll = apiDataSource.walletPoll(code)) {
            is Result.Success -> {
                // Only a status of exactly "done" stores a token, and any other status returns the
                // map untouched. If a "done" map lacks "access_token", the !! throws
                // NullPointerException.
                if (poll.data["status"] == "done") {
                    localDataSource.login(poll.data["access_token"]!!)
                }
                poll
            }

            is Result.Error -> return poll
        }
    }

    override suspend fun getUserInfo(): Result<User> {
        return apiDataSource.getUserInfo(localDataSource.getAccessToken())
    }

    /**
     * Preferences are read and written only through the local source and never sent to the remote
     * one.
     */
    override suspend fun getUserPreferences(): Result<UserPreferences> {
        return localDataSource.getUserPreferences(localDataSource.getAccessToken())
    }

    override suspend fun setUserPreferences(userPreferences: UserPreferences): Result<UserPreferences> {
        return localDataSource.setUserPreferences(localDataSource.getAccessToken(), userPreferences)
    }

    override suspend fun delete(): Result<Boolean> {
        return when (val response = apiDataSource.delete(localDataSource.getAccessToken())) {
            is Result.Success -> {
                // Local logout runs only after remote deletion succeeds; its result is discarded
                // and the delete response is returned.
                logout()
                response
            }
            is Result.Error -> return response
        }
    }
}
