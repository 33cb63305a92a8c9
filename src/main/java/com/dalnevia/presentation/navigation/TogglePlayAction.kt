/*
 * Each invoke launches audioViewModel.togglePlayPause in its own new Default-dispatcher coroutine
 * scope and returns without waiting for the toggle.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.audio.AudioViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TogglePlayAction(
    private val audioViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Default).launch {
            audioViewModel.togglePlayPause()
        }
    }
}
