package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

/**
 * This action sets the repeat mode of audio playback
 */
internal class RepeatAction(
    private val audioViewModel: AudioViewModel
) : (Int) -> Unit {
    override fun invoke(mode: Int) {
        audioViewModel.repeat(mode)
    }
}
