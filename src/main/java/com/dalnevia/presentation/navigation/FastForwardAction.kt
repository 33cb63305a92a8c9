package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This action fast forwards audio playback by the given seconds
 */
internal class FastForwardAction(
    private val audioViewModel: AudioViewModel
) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            audioViewModel.fastForward(seconds)
        }
    }
}
