/*
 * Holds the composable body of the help route, which only shows HelpScreen and does not read the
 * back stack entry.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dalnevia.presentation.help.HelpScreen

internal val HelpComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    HelpScreen()
}
