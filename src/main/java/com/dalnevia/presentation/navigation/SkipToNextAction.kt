/*
 * Asks the audio view model to skip to the next item, launched on a freshly created
 * Dispatchers.Default coroutine so invoke returns before the skip runs.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.audio.AudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This action skips to the next item of audio playback
 */
internal class SkipToNextAction(
    private val audioViewModel: AudioViewModel
) : (Dea) -> Unit {
    override fun invoke(dea: Dea) {
        CoroutineScope(Dispatchers.Default).launch {
            audioViewModel.skipToNext()
        }
    }
}
