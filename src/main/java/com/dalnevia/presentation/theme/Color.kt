/*
 * Fixed opaque ARGB colors from which Theme.kt builds its light and dark palettes.
 */
package com.dalnevia.presentation.theme

import androidx.compose.ui.graphics.Color

val BlueBook = Color(0xFF5478B8)
val TealBook = Color(0xFF60AACA)

val WhiteBook = Color(0xFFFFFFFF)
val BlackBook = Color(0xFF000000)

val DarkBackground = Color(0xFF000000)
val LightBackground = Color(0xFFFBFBFB)
