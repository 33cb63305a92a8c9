/*
 * Exposes skipping to the next item as a no-argument function value on the audio view model.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel

class DetailsSkipToNextAction(
    private val audioViewModel: AudioViewModel
): () -> Unit {
    override fun invoke() {
        audioViewModel.skipToNext()
    }

}
