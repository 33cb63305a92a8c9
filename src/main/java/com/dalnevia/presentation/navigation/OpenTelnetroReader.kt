/*
 * Opens the reader activity for the dea given at construction and records it as last opened before
 * any player check. The intent carries the dea id, the media id, a placeholder cover and the
 * details view model's access token as extras.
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

class OpenTelnetroReader(
    private val libraryVm: LibraryViewModel,
    private val dea: Dea,
    private val audioViewModel: AudioViewModel,
    private val context: Context,
    private val detailsVm: DetailsViewModel,
): () -> Unit {
    override fun invoke() {
        libraryVm.setDeaLastOpened(dea.id)
        if (audioViewModel.mediaPlayerServiceConnection.isConnected.value) {
            // Only a connected player whose current dea is an audiobook is stopped. Unlike
            // OpenDeaCallback, no ids are compared, so players holding other types are left alone.
            if (audioViewModel.currentPlayingDea.value?.deaType == DeaType.AUDIOBOOK) {
                audioViewModel.stopPlayBack()
            }
        }
        val intent = Intent(context, TelnetroReaderActivity::class.java).apply {
            putExtra("deaId", dea.id)
            putExtra("mediaId", dea.mediaId)
            putExtra("placeholderImage", R.drawable.no_cover)
            putExtra("accessToken", detailsVm.accessToken)
        }
        context.startActivity(intent)
    }

}
