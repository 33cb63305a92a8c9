/*
 * Opens a clicked dea. A book goes to the reader activity, and any other type is loaded into the
 * audio player and played there. Before either path, a connected player holding a different dea is
 * stopped, so the stop check runs ahead of the type branch.
 */
package com.dalnevia.presentation.navigation

import android.content.Context
import android.content.Intent
import com.dalnevia.R
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType
import com.dalnevia.presentation.audio.AudioViewModel
import com.dalnevia.presentation.telnetro.TelnetroReaderActivity
import com.dalnevia.presentation.details.DetailsViewModel
import com.dalnevia.presentation.library.LibraryViewModel

class OpenDeaCallback(
    private val audioViewModel: AudioViewModel,
    private val libraryVm: LibraryViewModel,
    private val context: Context,
    private val detailsVm: DetailsViewModel,
    private val dea: Dea,
): (Dea, String?) -> Unit {
    override fun invoke(clickedDea: Dea, pathHint: String?) {
        // A connected player holding a different dea is stopped first, whatever type clickedDea has.
        if (audioViewModel.mediaPlayerServiceConnection.isConnected.value) {
            if (audioViewModel.dea.value?.id != clickedDea.id) {
                audioViewModel.stopPlayBack()
            }
        }
        // A book is recorded as last opened by its id and then launched in a separate reader
        // activity. The extras are its dea id, its media id, a placeholder cover and the details
        // view model's access token.
        if (clickedDea.deaType == DeaType.BOOK) {
            libraryVm.setDeaLastOpened(clickedDea.id)
            val intent = Intent(context, TelnetroReaderActivity::class.java).apply {
                putExtra("deaId", clickedDea.id)
                putExtra("mediaId", clickedDea.mediaId)
                putExtra("placeholderImage", R.drawable.no_cover)
                putExtra("accessToken", detailsVm.accessToken)
            }
            context.startActivity(intent)
        } else {
            // Clicking the dea the player already holds does nothing here, so playback is neither
            // reloaded nor restarted. On this path, last opened is set from the whole dea object
            // rather than its id.
            if (audioViewModel.dea.value?.id != clickedDea.id) {
                libraryVm.setDeaLastOpened(clickedDea)
                audioViewModel.load(clickedDea)
                audioViewModel.playAudio(clickedDea, null)
            }
        }
    }
}
