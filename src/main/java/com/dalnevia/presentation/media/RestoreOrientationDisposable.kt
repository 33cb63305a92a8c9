/*
 * An effect cleanup that sets the activity's requested orientation back to the value given at
 * construction.
 */
package com.dalnevia.presentation.media

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class RestoreOrientationDisposable(
    private val activity: Activity,
    private val originalOrientation: Int,
): DisposableEffectResult {
    override fun dispose() {
        activity.requestedOrientation = originalOrientation
    }
}
