package com.dalnevia.presentation.audio

/**
 *  The alignment of the waveform when graphing it.
 */
enum class WaveformAlignment {
    /** Waveform will be graphed starting from the top of the canvas. */
    Top,
    /** Waveform will be graphed back and forth from the center of the canvas. */
    Center,
    /** Waveform will be graphed starting from the bottom of the canvas. */
    Bottom
}
