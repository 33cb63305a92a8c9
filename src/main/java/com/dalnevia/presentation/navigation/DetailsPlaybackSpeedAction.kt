/*
 * Exposes playback speed changes as a (Float) -> Unit value that forwards the speed unchanged.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class DetailsPlaybackSpeedAction(
    private val audioViewModel: AudioViewModel
): (Float) -> Unit {
    override fun invoke(speed: Float) {
        audioViewModel.playbackSpeed(speed)
    }

}
