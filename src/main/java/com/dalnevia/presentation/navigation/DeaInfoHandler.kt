/*
 * Opens a library item chosen by the user once its full details have been fetched. The handler is
 * passed around as a (Dea) -> Unit callback, and invoke asks the library view model for the
 * details and branches on the detailed type. A book ends any connected audiobook playback and is
 * marked last opened. It then triggers a reload of books and audiobooks that scrolls the lists to
 * the top, and starts the reader activity. A video goes to the video player, and every other type
 * starts the audio player on a background coroutine.
 */
package com.dalnevia.presentation.navigation

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.dalnevia.R
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.telnetro.TelnetroReaderActivity
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.library.LibraryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeaInfoHandler(
    private val libraryVm: LibraryViewModel,
    private val audioViewModel: AudioViewModel,
    private val context: Context,
    private val detailsVm: DetailsViewModel,
    private val libraryListState: LazyListState,
    private val libraryGridState: LazyGridState,
    private val showModalBottomSheet: MutableState<Boolean>
) : (Dea) -> Unit {
    override fun invoke(dea: Dea) {
        // The branches test the fetched detailedDea, not the passed dea, whose id is the only part
        // used here.
        libraryVm.getDeaInfo(dea.id) { detailedDea ->
            if (detailedDea.deaType == DeaType.BOOK) {
                if (
                    audioViewModel.mediaPlayerServiceConnection.isConnected.value &&
                    audioViewModel.dea.value?.deaType == DeaType.AUDIOBOOK
                ) {
                    // Audio state and the last opened item are cleared only when the service is
                    // connected and an audiobook is loaded, and setDeaLastOpened below then
                    // records the book.
                    audioViewModel.stopPlayBack()
                    audioViewModel.dea.value = null
                    audioViewModel.currentPlayingDea.value = null
                    audioViewModel.currentPlayingDeaItem.value = null
                    libraryVm.lastOpenedItem.value = null
                }

                // Set this book as the last opened
                libraryVm.setDeaLastOpened(detailedDea.id)

                // Now refresh library
                // Provide the listed DEA types to refresh
                libraryVm.loadDeas(
                    listOf(
                        DeaType.BOOK,
                        DeaType.AUDIOBOOK
                    ),
                    ScrollToTopAction(
                        libraryListState,
                        libraryGridState
                    )
                )

                // The extras carry the fetched ids, the no_cover drawable id and the details view
                // model's access token under plain string keys.
                val intent = Intent(context, TelnetroReaderActivity::class.java)
                intent.putExtra("deaId", detailedDea.id)
                intent.putExtra("mediaId", detailedDea.mediaId)
                intent.putExtra("placeholderImage", R.drawable.no_cover)
                intent.putExtra("accessToken", detailsVm.accessToken)
                context.startActivity(intent)
            } else if (detailedDea.deaType == DeaType.VIDEO) {
                startVideoPlayer(context, detailedDea)
            } else {
                // This branch catches AUDIOBOOK and any other type besides BOOK and VIDEO, and the
                // new scope on Dispatchers.Default means invoke does not wait for
                // startAudioPlayer.
                CoroutineScope(Dispatchers.Default).launch {
                    //play audiobook
                    startAudioPlayer(
                        audioViewModel = audioViewModel,
                        dea = detailedDea,
                        libraryVm = libraryVm,
                        libraryListState = libraryListState,
                        libraryGridState = libraryGridState,
                        showModalBottomSheet = showModalBottomSheet
                    )
                }

            }
        }
    }
}
