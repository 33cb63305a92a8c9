/*
 * Provides a no-argument callback that returns both library scroll positions to the top;
 * startAudioPlayer passes it to the library loader.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Scrolls the library list and grid back to their first item after a short delay.
 */
class ScrollToTopAction(
    private val libraryListState: LazyListState,
    private val libraryGridState: LazyGridState
) : () -> Unit {
    override fun invoke() {
        // Each call launches on a new Default scope, so invoke returns at once and both scrolls
        // happen about 200 ms later on Main.
        CoroutineScope(Dispatchers.Default).launch {
            delay(200L)
            withContext(Dispatchers.Main) {
                libraryListState.scrollToItem(0)
                libraryGridState.scrollToItem(0)
            }
        }
    }
}
