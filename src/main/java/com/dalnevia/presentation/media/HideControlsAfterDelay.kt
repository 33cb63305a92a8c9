/*
 * Suspends for one second, then hides the controls by clearing the shared visibility flag on the
 * main dispatcher.
 */
package com.dalnevia.presentation.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun hideControlsAfterDelay(isVisible: MutableState<Boolean>) {
    // If the caller's coroutine is cancelled during this delay, the flag is left unchanged.
    delay(1000)
    withContext(Dispatchers.Main) {
        isVisible.value = false
    }
}
