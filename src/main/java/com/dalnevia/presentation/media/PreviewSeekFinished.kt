/*
 * Ends a preview seek by hiding the preview and then passing the last stored position to
 * onPositionChanged.
 */
package com.dalnevia.presentation.media

import androidx.compose.runtime.MutableState

class PreviewSeekFinished(
    private val onPositionChanged: (Long) -> Unit,
    private val currentPosition: MutableState<Long>,
    private val isPreviewVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The preview is hidden before the callback runs.
        isPreviewVisible.value = false
        onPositionChanged(currentPosition.value)
    }
}
