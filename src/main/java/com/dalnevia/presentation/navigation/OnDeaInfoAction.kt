/*
 * Opens a Dea once libraryVm.getDeaInfo has looked it up by id. All branching happens in that
 * callback on the returned record, not on the dea passed in. The itemRef argument is ignored. The
 * caller owns showModalBottomSheet, and this code only ever sets it to true.
 */
package com.dalnevia.presentation.navigation

import android.content.Context
import android.content.Intent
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
import kotlinx.coroutines.withContext

internal class OnDeaInfoAction(
    private val libraryVm: LibraryViewModel,
    private val audioViewModel: AudioViewModel,
    private val context: Context,
    private val detailsVm: DetailsViewModel,
    private val showModalBottomSheet: MutableState<Boolean>
) : (Dea, String) -> Unit {
    override fun invoke(dea: Dea, itemRef: String) {
        libraryVm.getDeaInfo(
            dea.id,
            {
                // BOOK goes to the reader, VIDEO to the video player, every other type to audio.
                if (it.deaType == DeaType.BOOK) {
                    // Opening a book stops a running audiobook
                    if (audioViewModel.mediaPlayerServiceConnection.isConnected.value == true
                        && audioViewModel.dea.value?.deaType == DeaType.AUDIOBOOK
                    ) {
                        // After stopping, the audio references and the library's last opened item
                        // are reset to null, so the id check in the audio branch no longer matches
                        // the stopped audiobook.
                        audioViewModel.stopPlayBack()
                        audioViewModel.dea.value = null
                        audioViewModel.currentPlayingDea.value = null
                        audioViewModel.currentPlayingDeaItem.value = null
                        libraryVm.lastOpenedItem.value = null
                    }
                    // The book is marked last opened whether or not audio was stopped.
                    libraryVm.setDeaLastOpened(it.id)

                    // The reader gets the record's ids, the no_cover drawable id and
                    // detailsVm.accessToken as extras keyed by plain strings.
                    val intent = Intent(context, TelnetroReaderActivity::class.java)
                    intent.putExtra("deaId", it.id)
                    intent.putExtra("mediaId", it.mediaId)
                    intent.putExtra("placeholderImage", R.drawable.no_cover)
                    intent.putExtra("accessToken", detailsVm.accessToken)
                    context.startActivity(intent)
                } else if (it.deaType == DeaType.VIDEO) {
                    startVideoPlayer(context, it)
                } else {
                    CoroutineScope(Dispatchers.Default).launch {
                        // Reopening the Dea that is already loaded skips loading and playing and
                        // only shows the sheet. A different Dea is marked last opened, loaded,
                        // then played with a null itemRef.
                        if (audioViewModel.dea.value?.id != it.id) {
                            libraryVm.setDeaLastOpened(it.id)
                            audioViewModel.load(it)
                            audioViewModel.playAudio(it, null)
                        }
                        // The Compose state is written on the main thread because the work above
                        // runs on Dispatchers.Default.
                        withContext(Dispatchers.Main) {
                            showModalBottomSheet.value = true
                        }
                    }
                }
            }
        )
    }
}
