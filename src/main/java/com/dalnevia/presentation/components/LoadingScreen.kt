package com.dalnevia.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The shared loading screen; the animated book already stands in login/ (and, the same, in
 * details/), so this one draws that.
 */
@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    com.dalnevia.presentation.login.LoadingScreen(modifier)
}
