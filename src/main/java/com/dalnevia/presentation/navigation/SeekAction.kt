/*
 * Passes the Float position unchanged to audioViewModel.seekTo, so its units and range are
 * whatever seekTo expects.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

internal class SeekAction(
    private val audioViewModel: AudioViewModel
) : (Float) -> Unit {
    override fun invoke(position: Float) {
        audioViewModel.seekTo(position)
    }
}
