/*
 * Wraps content in MaterialTheme, choosing the light or dark palette and coloring the system bars.
 * The dark flag defaults to isNightMode, which follows the app-wide AppCompat night mode.
 * SetStatusBarColor applies the bar colors through the system UI controller inside a
 * DisposableEffect.
 */
package com.dalnevia.presentation.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController

private val DarkColorPalette = darkColors(
    primary = BlueBook,
    primaryVariant = BlueBook,
    secondary = TealBook,
    background = DarkBackground,
    onPrimary = WhiteBook

)

private val LightColorPalette = lightColors(
    primary = BlueBook,
    primaryVariant = BlueBook,
    secondary = TealBook,
    background = LightBackground,
    onPrimary = WhiteBook
)

@Composable
fun BooksTheme(userLoggedIn: Boolean = false, darkTheme: Boolean = isNightMode(), content: @Composable () -> Unit) {
    val colors = if (!darkTheme) {
        LightColorPalette
    } else {
        DarkColorPalette
    }

    // Logged-in screens get plain black or white bars matching the mode; other screens get the two
    // fixed colors below.
    if (userLoggedIn) {
        if (darkTheme){
            SetStatusBarColor(topColor = Color.Black, bottomColor = Color.Black)
        }else{
            SetStatusBarColor(topColor = Color.White, bottomColor = Color.White)
        }
    } else {
        SetStatusBarColor(topColor = Color(0xFF0074B6), bottomColor = Color(0xFF11E4EA))
    }
    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}

@Composable
private fun isNightMode(): Boolean{
    // The default night mode is app-wide, so MODE_NIGHT_YES or MODE_NIGHT_NO forces the mode
    // regardless of the device setting.
    return when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> {
            true
        }
        AppCompatDelegate.MODE_NIGHT_NO -> {
            false
        }
        else -> {
            // Any other mode, such as follow-system, defers to the device's dark setting.
            isSystemInDarkTheme()
        }
    }
}

@Composable
fun SetStatusBarColor(topColor: Color, bottomColor: Color) {
    val systemUiController = rememberSystemUiController()
    // Icon darkness follows the system setting, not the darkTheme flag passed to BooksTheme.
    val useDarkIcons = !isSystemInDarkTheme()

    // Keyed only on the controller and icon choice, so a change of colors alone does not re-key
    // the effect.
    DisposableEffect(systemUiController, useDarkIcons) {
        systemUiController.setStatusBarColor(
            color = topColor,
            darkIcons = useDarkIcons
        )
        systemUiController.setNavigationBarColor(
            color = bottomColor,
            darkIcons = useDarkIcons
        )
        // Nothing is restored on dispose, so the bars keep the last colors set.
        onDispose {}
    }
}
