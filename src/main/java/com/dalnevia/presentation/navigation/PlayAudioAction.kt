/*
 * Forwards a Dea and an optional itemRef to audioViewModel.playAudio in a new Default-dispatcher
 * coroutine, so the caller does not wait for playback to start.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.audio.AudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlayAudioAction(
    private val audioViewModel: AudioViewModel
) : (Dea, String?) -> Unit {
    override fun invoke(dea: Dea, itemRef: String?) {
        CoroutineScope(Dispatchers.Default).launch {
            audioViewModel.playAudio(dea, itemRef)
        }
    }
}
