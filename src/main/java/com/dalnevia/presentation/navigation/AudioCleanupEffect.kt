/*
 * Calls the audio view model's cleanUp when Compose disposes the effect that returned this result.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.runtime.DisposableEffectResult
import com.dalnevia.presentation.audio.AudioViewModel

class AudioCleanupEffect(private val audioViewModel: AudioViewModel) : DisposableEffectResult {
    override fun dispose() {
        audioViewModel.cleanUp()
    }
}
