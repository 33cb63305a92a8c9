/*
 * Compile-time defaults for the font size scale and line height in BookSettings.
 */
package com.dalnevia.domain.model

const val defaultFontSizeScale: Double = 1.0

const val defaultLineHeight: Double = 1.6
