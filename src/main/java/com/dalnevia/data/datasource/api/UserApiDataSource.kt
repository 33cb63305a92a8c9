/*
 * Wraps the remote user API behind the data-source interface, running each call on the IO
 * dispatcher and turning its response into a Result. Every method calls the api, treats a response
 * type of "success" as success, maps its data, and converts any thrown exception into
 * Result.Error. login, loginAuth0 and a finished wallet poll get their access token from a second
 * exchange through api.token, while signUp reads it straight from its own response. The
 * authenticated methods check the JWT expiry locally before sending the token as a Bearer header.
 */
package com.dalnevia.data.datasource.api

import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.data.datasource.api.entity.CredentialsApiEntity
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.datasource.api.mapper.UserMapper
import com.dalnevia.data.datasource.api.mapper.UserPreferencesMapper
import com.dalnevia.data.datasource.api.mapper.WalletConnectMapper
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.model.User
import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.model.WalletConnectData
import com.dalnevia.domain.util.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

class UserApiDataSource(
    private val api: Api,
    private val dispatchers: DispatchersProvider
) : UserDataSource.Api {
    /**
     * A missing data map or access_token key makes the !! throw a NullPointerException, which the
     * catch below returns as Result.Error.
     */
    override suspend fun signUp(username: String, password: String): Result<String> = withContext(dispatchers.io) {
        return@withContext try {
            val rsp = api.signUp(CredentialsApiEntity(username, password))
            if (rsp.type == "success")
                Result.Success(rsp.data?.get("access_token")!!)
            else Result.Error(Error("error"))
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Login takes two steps: the credentials first yield an intermediate "token", which is then
     * posted to the token endpoint with type "auth0", and only that second response's access_token
     * is returned.
     */
    override suspend fun login(username: String, password: String): Result<String> = withContext(dispatchers.io) {
        return@withContext try {
            var rsp = api.login(CredentialsApiEntity(username, password))
            if (rsp.type == "success") {
                val body = mapOf(
                    "type" to "auth0",
                    "token" to rsp.data?.get("token")!!
                )
                // rsp is a var so the token response replaces the login response, and the success
                // check below applies to the exchange, not the credentials.
                rsp = api.token(body)

                if (rsp.type == "success")
                    Result.Success(rsp.data?.get("access_token")!!)
                else
                    Result.Error(Error("error"))
            }
            else
                Result.Error(Error("error"))
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * The credential step is skipped and the caller's token goes straight to the token exchange
     * with the same "auth0" body shape that login builds.
     */
    override suspend fun loginAuth0(token: String): Result<String> = withContext(dispatchers.io) {
        return@withContext try {
            val body = mapOf(
                "type" to "auth0",
                "token" to token
            )
            val rsp = api.token(body)
            if (rsp.type == "success")
                Result.Success(rsp.data?.get("access_token")!!)
            else Result.Error(Error("error"))
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * There is no explicit return@withContext here, but the try/catch is the lambda's last
     * expression, so its Result is still the value of withContext.
     */
    override suspend fun walletConnect(appType: String): Result<WalletConnectData> = withContext(dispatchers.io) {
        try {
            val rsp = api.walletConnect(appType)
            if(rsp.type == "success")
                Result.Success(WalletConnectMapper.toDomain(rsp.data))
            else Result.Error(Error("error"))
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * Any status other than "done" returns the server's data map unchanged as success, so the
     * caller can keep polling with the same code.
     */
    override suspend fun walletPoll(code: String): Result<Map<String, String>> = withContext(dispatchers.io) {
        return@withContext try {
            val rsp = api.walletPoll(code)
            if(rsp.type == "success")
            {
                // A null data map on a success response throws here and ends in the catch as
                // Result.Error.
                if(rsp.data!!["status"] != "done")
                    Result.Success(rsp.data)
                else {
                    // A finished poll carries a signed payload that is exchanged for an access token
                    val body = mapOf(
                        "type" to "signed_payload",
                        "payload" to rsp.data["payload"]!!
                    )
                    val tokenRsp = api.token(body)

                    if(tokenRsp.type == "success")
                        // The returned map holds only these two keys, with the access token from
                        // the exchange in place of the payload from the poll.
                        Result.Success(mapOf("status" to "done", "access_token" to tokenRsp.data?.get("access_token")!!))
                    else Result.Error(Error("error"))
                }
            }
            else Result.Error(Error("error"))
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getUserInfo(accessToken: String): Result<User> = withContext(dispatchers.io) {
        return@withContext try {
            // If parsing the token throws, the catch turns that into Result.Error, so the request
            // is never sent with that token.
            if(isExpired(accessToken)) {
                Result.Error(ApiException.AuthException("access token expired"))
            }
            else {
                val rsp = api.getUserInfo("Bearer $accessToken")

                if (rsp.type == "success")
                    Result.Success(UserMapper.toDomain(rsp.data))
                else
                    Result.Error(Error("error"))
            }
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getUserPreferences(accessToken: String): Result<UserPreferences> = withContext(dispatchers.io) {
        return@withContext try {
            if(isExpired(accessToken)) {
                Result.Error(ApiException.AuthException("access token expired"))
            }
            else {
                val rsp = api.getUserPreferences("Bearer $accessToken")

                if (rsp.type == "success")
                    Result.Success(UserPreferencesMapper.toDomain(rsp.data))
                else
                    Result.Error(Error("error"))
            }
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun setUserPreferences(
        accessToken: String,
        userPreferences: UserPreferences
    ): Result<UserPreferences> = withContext(dispatchers.io) {
        return@withContext try {
            if(isExpired(accessToken)) {
                Result.Error(ApiException.AuthException("access token expired"))
            }
            else {
                // Preferences are converted to JSON and read back as a map of field name to value,
                // and the TypeToken carries the generic Map type that a plain class literal
                // cannot.
                val gson = Gson()
                val userPrefsMap =
                    gson.fromJson<Map<String, String>>(
                        gson.toJson(
                            userPreferences,
                            UserPreferences::class.java
                        ),
                        object : TypeToken<Map<String, String>>() {}.type
                    )

                val rsp = api.setUserPreferences("Bearer $accessToken", userPrefsMap)

                if (rsp.type == "success")
                    Result.Success(UserPreferencesMapper.toDomain(rsp.data))
                else
                    Result.Error(Error("error"))
            }
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun setUserLanguage(
        accessToken: String,
        language: String
    ): Result<UserPreferences> = withContext(dispatchers.io) {
        return@withContext try {
            if(isExpired(accessToken)) {
                Result.Error(ApiException.AuthException("access token expired"))
            }
            else {
                // Only a single language entry is sent, unlike setUserPreferences, which sends
                // every field, and the response is still mapped as full preferences.
                val rsp = api.setUserPreferences("Bearer $accessToken", mapOf("language" to language))

                if (rsp.type == "success")
                    Result.Success(UserPreferencesMapper.toDomain(rsp.data))
                else
                    Result.Error(Error("error"))
            }
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun delete(accessToken: String): Result<Boolean> = withContext(dispatchers.io) {
        return@withContext try {
            if(isExpired(accessToken)) {
                Result.Error(ApiException.AuthException("access token expired"))
            }
            else {
                val rsp = api.deleteUser("Bearer $accessToken")

                if (rsp.type == "success")
                    // Success always carries true; a failed delete comes back as Result.Error and
                    // never as Success(false).
                    Result.Success(true)
                else
                    Result.Error(Error("error"))
            }
        }
        catch(e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * With a leeway of 0 seconds there is no tolerance: a token whose exp is 10:00:00 counts as
     * expired from 10:00:01.
     */
    private fun isExpired(token: String): Boolean = JWT(token).isExpired(0L)
}
