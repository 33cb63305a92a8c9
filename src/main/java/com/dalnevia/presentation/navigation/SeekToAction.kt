/*
 * Exposes seeking as a (Float) -> Unit value that forwards the position unchanged.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class SeekToAction(
    private val audioViewModel: AudioViewModel
): (Float) -> Unit {
    override fun invoke(position: Float) {
        audioViewModel.seekTo(position)
    }

}
