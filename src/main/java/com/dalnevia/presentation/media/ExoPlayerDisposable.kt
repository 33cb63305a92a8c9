/*
 * An effect cleanup that releases both ExoPlayer instances, the preview player first and then the
 * main player.
 */
package com.dalnevia.presentation.media

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerDisposable(
    private val previewPlayer: ExoPlayer,
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        // After dispose, neither player may be used again.
        previewPlayer.release()
        exoPlayer.release()
    }
}
