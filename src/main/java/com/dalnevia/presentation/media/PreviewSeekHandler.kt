/*
 * Handles each seek-bar change by storing the position, moving the preview player there and
 * showing the preview.
 */
package com.dalnevia.presentation.media

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PreviewSeekHandler(
    private val currentPosition: MutableState<Long>,
    private val previewPlayer: ExoPlayer,
    private val isPreviewVisible: MutableState<Boolean>,
) : (Float) -> Unit {
    override fun invoke(newPosition: Float) {
        // toLong drops the fraction, so 15300.9f becomes 15300 ms, as seekTo expects.
        currentPosition.value = newPosition.toLong()
        previewPlayer.seekTo(currentPosition.value)
        isPreviewVisible.value = true
    }
}
