/*
 * Callable that navigates the given controller to the help route, pushing it onto the back stack.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

internal class NavigateToHelp(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.navigate(Help.route)
    }
}
