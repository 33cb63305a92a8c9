/*
 * Marks where an audio source stands: created, initializing, initialized or failed.
 */
package com.dalnevia.presentation.audio.exoplayer

internal enum class AudioSourceState {
    STATE_CREATED,
    STATE_INITIALIZING,
    STATE_INITIALIZED,
    STATE_ERROR
}
