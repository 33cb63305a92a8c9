package com.dalnevia.data.datasource

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.dalnevia.domain.util.Result

/**
 * Push tokens: the messaging service and the backend on the API side, permission and the stored
 * token on the local side.
 */
interface PushDataSource {
    interface Api {
        fun getPushToken(): Result<String>
        suspend fun addPushToken(accessToken: String, pushToken: String): Result<Boolean>
        suspend fun removePushToken(pushToken: String): Result<Boolean>
    }

    interface Local {
        fun checkPermission(): Boolean
        fun requestPermission(activity: ComponentActivity, callback: ActivityResultCallback<Boolean>)
        fun getPushToken(): Result<String>
        fun setPushToken(pushToken: String): Result<Boolean>
    }
}
