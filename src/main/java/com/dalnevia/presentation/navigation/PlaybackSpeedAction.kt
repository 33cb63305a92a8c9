/*
 * Passes the speed value unchanged to the audio view model's playbackSpeed, synchronously on the
 * caller's thread.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

/**
 * This sets the audio playback speed
 */
internal class PlaybackSpeedAction(
    private val audioViewModel: AudioViewModel
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        audioViewModel.playbackSpeed(speed)
    }
}
