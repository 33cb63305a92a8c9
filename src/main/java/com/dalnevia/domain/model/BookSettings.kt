package com.dalnevia.domain.model

/**
 * Default values for the two numeric fields live in BookSettingsDefaults.kt.
 */
data class BookSettings(
    val lineHeight: Double,
    val fontSizeScale: Double,
    val fontFamily: String
)
