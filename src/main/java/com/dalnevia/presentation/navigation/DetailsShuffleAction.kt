/*
 * Exposes shuffle mode changes as an (Int) -> Unit value passing the mode straight through.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class DetailsShuffleAction(
    private val audioViewModel: AudioViewModel
): (Int) -> Unit {
    override fun invoke(mode: Int) {
        audioViewModel.shuffle(mode)
    }

}
