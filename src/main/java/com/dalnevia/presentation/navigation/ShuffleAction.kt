package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

/**
 * This action sets the shuffle mode of audio playback
 */
internal class ShuffleAction(
    private val audioViewModel: AudioViewModel
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        audioViewModel.shuffle(mode)
    }
}
