/*
 * Keeps the push token in step between the remote push service, local storage and the backend,
 * using the user's access token from the local user source. getPushToken fetches a token remotely,
 * registers it with the backend and stores it locally only when registration reports true,
 * otherwise storing an empty string. removePushToken later reads the stored value to unregister
 * it.
 */
package com.dalnevia.data.repository

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.dalnevia.data.datasource.PushDataSource
import com.dalnevia.data.datasource.UserDataSource
import com.dalnevia.domain.repository.PushRepository
import com.dalnevia.domain.util.Result

class PushRepositoryImpl(
    private val apiDataSource: PushDataSource.Api,
    private val localDataSource: PushDataSource.Local,
    private val userLocalDataSource: UserDataSource.Local,
) : PushRepository {
    override fun checkPermission(): Boolean = localDataSource.checkPermission()

    override fun requestPermission(
        activity: ComponentActivity,
        callback: ActivityResultCallback<Boolean>,
    ) {
        localDataSource.requestPermission(activity, callback)
    }

    override fun setPushToken(pushToken: String): Result<Boolean> = localDataSource.setPushToken(pushToken)

    override suspend fun getPushToken(): Result<String> {
        val pushToken = apiDataSource.getPushToken()
        if (pushToken !is Result.Success) {
            // Fall back to the locally stored token
            return localDataSource.getPushToken()
        }
        // Success with true keeps the fetched token, while false or an error stores an empty
        // string, so the local value only holds a token the backend accepted.
        val added = addPushToken(pushToken.data)
        if (added is Result.Success) {
            if (added.data) {
                setPushToken(pushToken = pushToken.data)
            } else {
                setPushToken(pushToken = "")
            }
        } else {
            setPushToken(pushToken = "")
        }
        // The fetched token is returned even when backend registration failed, and the results of
        // setPushToken are ignored.
        return pushToken
    }

    /**
     * Add the current [pushToken] to our API.
     */
    override suspend fun addPushToken(pushToken: String): Result<Boolean> =
        apiDataSource.addPushToken(userLocalDataSource.getAccessToken(), pushToken)

    override suspend fun removePushToken(): Result<Boolean> {
        val pushToken = localDataSource.getPushToken()
        return if (pushToken is Result.Success) {
            apiDataSource.removePushToken(pushToken.data)
        } else {
            Result.Error(Error("error getting push token"))
        }
    }
}
