package com.dalnevia.presentation.navigation

import com.dalnevia.domain.model.Dea
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.library.LibraryViewModel

class PlayAudioCallback(
    private val libraryVm: LibraryViewModel,
    private val audioViewModel: AudioViewModel,
): (Dea, String?) -> Unit {
    override fun invoke(dea: Dea, resourceUrl: String?) {
        // dea is marked as last opened before playback starts. resourceUrl is forwarded as given,
        // including null.
        libraryVm.setDeaLastOpened(dea)
        // As in the library, a dea the player does not hold yet is loaded into it first.
        if (audioViewModel.dea.value?.id != dea.id) audioViewModel.load(dea)
        audioViewModel.playAudio(dea, resourceUrl)
    }
}
