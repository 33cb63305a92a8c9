/*
 * Enumerates three amplitude kinds, Avg, Min and Max, carrying no extra data.
 */
package com.dalnevia.presentation.audio

enum class AmplitudeType {
    Avg, Min, Max
}
