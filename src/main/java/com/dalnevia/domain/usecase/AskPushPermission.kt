/*
 * Use case passing the activity and callback straight to PushRepository.requestPermission; the
 * Boolean permission outcome arrives only through the callback, not through a return value.
 */
package com.dalnevia.domain.usecase

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import com.dalnevia.domain.repository.PushRepository

class AskPushPermission(
    private val repository: PushRepository,
) {
    operator fun invoke(
        activity: ComponentActivity,
        callback: ActivityResultCallback<Boolean>,
    ) = repository.requestPermission(activity, callback)
}
