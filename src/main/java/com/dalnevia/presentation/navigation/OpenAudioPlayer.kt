/*
 * Opens the audio player bottom sheet for a dea. When the audio view model holds a different dea,
 * it first switches playback and reloads the library's books and audiobooks with a scroll-to-top
 * callback.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.library.LibraryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startAudioPlayer(
    audioViewModel: AudioViewModel,
    dea: Dea,
    libraryVm: LibraryViewModel,
    libraryListState: LazyListState,
    libraryGridState: LazyGridState,
    showModalBottomSheet: MutableState<Boolean>
) {
    val deaInAudioViewModel = audioViewModel.dea.value
    // A null current dea never matches, so the first open always takes the switching path.
    val changeDea = deaInAudioViewModel?.id != dea.id
    if (changeDea) {
        libraryVm.setDeaLastOpened(dea.id)
        audioViewModel.load(dea)
        audioViewModel.playAudio(dea, null)
        libraryVm.loadDeas(listOf(DeaType.BOOK, DeaType.AUDIOBOOK),
            ScrollToTopAction(
                libraryListState,
                libraryGridState
            )
        )
    }
    // This is reached on both paths, so reopening the current dea only shows the sheet.
    withContext(Dispatchers.Main) {
        showModalBottomSheet.value = true
    }
}
