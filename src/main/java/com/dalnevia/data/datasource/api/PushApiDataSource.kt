/*
 * Gets the device's Firebase messaging token and registers or removes it on the backend, turning
 * every outcome into a Result instead of throwing. addPushToken checks the access token's expiry
 * locally before sending the push token with a Bearer header. removePushToken sends only the push
 * token. Both network calls map the response type to Success(true) or Error.
 */
package com.dalnevia.data.datasource.api

import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.PushDataSource
import com.dalnevia.data.datasource.api.entity.ResponseApiEntity
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.dalnevia.data.util.DispatchersProvider
import com.dalnevia.domain.util.Result
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class PushApiDataSource(
    private val api: Api,
    private val dispatchers: DispatchersProvider
) : PushDataSource.Api {
    /**
     * runBlocking blocks the calling thread until the Firebase task finishes, even though the
     * await itself runs on the IO dispatcher.
     */
    override fun getPushToken(): Result<String> = runBlocking(Dispatchers.IO) {
        try {
            val token = Firebase.messaging.token.await()
            Result.Success(token)
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }

    override suspend fun addPushToken(
        accessToken: String,
        pushToken: String
    ): Result<Boolean> = withContext(dispatchers.io) {
        try {
            val expired = isExpired(accessToken)
            // The check runs before the request, so a stale token gives an AuthException and no
            // network call is made.
            if (expired) return@withContext Result.Error(ApiException.AuthException("access token expired"))
            val response: ResponseApiEntity = api.addPushToken(
                "Bearer $accessToken",
                mapOf("push_token" to pushToken)
            )
            // Only the exact string "success" counts as success; any other type gives a generic
            // Error rather than an exception.
            return@withContext when (response.type) {
                "success" -> Result.Success(true)
                else -> Result.Error(Error("error"))
            }
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }

    override suspend fun removePushToken(pushToken: String): Result<Boolean> =
        withContext(dispatchers.io) {
            try {
                val response = api.removePushToken(pushToken)
                return@withContext when (response.type) {
                    "success" -> Result.Success(true)
                    else -> Result.Error(Error("error"))
                }
            } catch (exception: Exception) {
                Result.Error(exception)
            }
        }

    private fun isExpired(token: String): Boolean {
        val jwt = JWT(token)
        // A leeway of 0 means the token counts as expired once its exp time has passed. An
        // unparsable token makes the JWT constructor throw, and the catch in addPushToken turns
        // that into a Result.Error.
        return jwt.isExpired(0L)
    }
}
