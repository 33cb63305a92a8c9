/*
 * Push contract where getting, setting, adding and removing the token return Result, while
 * permission is checked synchronously and requested from a ComponentActivity, the Boolean outcome
 * arriving through the callback.
 */
package com.dalnevia.domain.repository

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.dalnevia.domain.util.Result

interface PushRepository {
    suspend fun getPushToken(): Result<String>
    fun setPushToken(pushToken: String): Result<Boolean>
    suspend fun addPushToken(pushToken: String): Result<Boolean>
    suspend fun removePushToken(): Result<Boolean>
    fun checkPermission(): Boolean
    fun requestPermission(
        activity: ComponentActivity,
        callback: ActivityResultCallback<Boolean>,
    )
}
