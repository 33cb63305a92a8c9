package com.dalnevia.domain.model

/**
 * Consumer reading settings: font size and line height scales, font and theme.
 */
data class ConsumerSettings(
    val fontSizeScale: Double,
    val lineHeightScale: Double,
    val font: Font,
    val theme: ReaderTheme,
)
