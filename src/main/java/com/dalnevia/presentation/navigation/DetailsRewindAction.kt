/*
 * Exposes audio rewind as an (Int) -> Unit value that forwards the amount unchanged.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class DetailsRewindAction(
    private val audioViewModel: AudioViewModel
): (Int) -> Unit {
    override fun invoke(amount: Int) {
        audioViewModel.rewind(amount)
    }

}
