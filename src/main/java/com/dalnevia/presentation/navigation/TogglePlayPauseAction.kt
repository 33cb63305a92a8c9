/*
 * Exposes play/pause toggling as a no-argument function value on the audio view model.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class TogglePlayPauseAction(
    private val audioViewModel: AudioViewModel
): () -> Unit {
    override fun invoke() {
        audioViewModel.togglePlayPause()
    }

}
