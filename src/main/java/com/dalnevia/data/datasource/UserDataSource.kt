/*
 * Api members are suspend calls that return Result. Every Local member is synchronous, so checking
 * the local session needs no coroutine.
 */
package com.dalnevia.data.datasource

import com.dalnevia.domain.model.User
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.model.WalletConnectData
import com.dalnevia.domain.util.Result

/**
 * User account: sign-in and profile calls on the API side, the stored session and per-user
 * preferences on the local side.
 */
interface UserDataSource {
    /**
     * Only signUp, login, loginAuth0, walletConnect and walletPoll work without an access token.
     * Every other call sends one.
     */
    interface Api {
        suspend fun signUp(username: String, password: String): Result<String>
        suspend fun login(username: String, password: String): Result<String>
        suspend fun loginAuth0(token: String): Result<String>
        suspend fun walletConnect(appType: String): Result<WalletConnectData>
        suspend fun walletPoll(code: String): Result<Map<String, String>>
        suspend fun getUserInfo(accessToken: String): Result<User>
        suspend fun getUserPreferences(accessToken: String): Result<UserPreferences>
        suspend fun setUserPreferences(accessToken: String, userPreferences: UserPreferences): Result<UserPreferences>
        suspend fun setUserLanguage(accessToken: String, language: String): Result<UserPreferences>
        suspend fun delete(accessToken: String): Result<Boolean>
    }

    /**
     * Every member except isUserLoggedIn and getAccessToken takes an access token, so language and
     * preferences are looked up per token.
     */
    interface Local {
        fun isUserLoggedIn(): Boolean
        fun getAccessToken(): String
        /**
         * Reports success as a Boolean rather than a Result, unlike login, logout and
         * setUserPreferences.
         */
        fun setLanguage(accessToken: String, language: String): Boolean
        fun getLanguage(accessToken: String): String
        fun login(accessToken: String): Result<Boolean>
        fun logout(accessToken: String): Result<Boolean>
        fun getUserPreferences(accessToken: String): Result<UserPreferences>
        fun setUserPreferences(accessToken: String, userPreferences: UserPreferences): Result<UserPreferences>
    }
}
