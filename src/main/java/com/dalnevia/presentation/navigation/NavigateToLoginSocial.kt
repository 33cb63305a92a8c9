/*
 * Callable that navigates the given controller to the social login route, pushing it onto the
 * stack.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

internal class NavigateToLoginSocial(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.navigate(LoginSocial.route)
    }
}
