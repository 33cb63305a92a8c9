/*
 * Exposes the help route body as a member of an object so callers can reach it as
 * HelpRouteContent.content; it points directly at HelpComposable.
 */
package com.dalnevia.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object HelpRouteContent {
    /**
     * Content of the help route.
     */
    internal val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = HelpComposable
}
