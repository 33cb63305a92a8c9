/*
 * Account contract: login, Auth0 login, sign-up, wallet connect and poll, user info, preferences,
 * language changes and deletion are suspend calls returning Result. Login state, the access token
 * and logout are synchronous calls, and getLanguage suspends yet returns a bare String rather than
 * a Result.
 */
package com.dalnevia.domain.repository

import com.dalnevia.domain.model.User
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.model.WalletConnectData
import com.dalnevia.domain.util.Result

interface UserRepository {
    fun isUserLoggedIn(): Boolean
    fun getAccessToken(): String
    suspend fun getLanguage(): String
    suspend fun getUserInfo(): Result<User>
    suspend fun getUserPreferences(): Result<UserPreferences>
    suspend fun login(username: String, password: String): Result<String>
    suspend fun loginAuth0(token: String): Result<String>
    suspend fun walletConnect(appType: String): Result<WalletConnectData>
    suspend fun walletPoll(code: String): Result<Map<String, String>>
    suspend fun signUp(username: String, password: String): Result<String>
    fun logout(): Result<Boolean>
    suspend fun setLanguage(language: String): Result<UserPreferences>
    suspend fun setUserPreferences(userPreferences: UserPreferences): Result<UserPreferences>
    suspend fun delete(): Result<Boolean>
}
