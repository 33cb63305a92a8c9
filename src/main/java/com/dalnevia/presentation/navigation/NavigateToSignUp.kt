/*
 * Callable that navigates the given controller to the sign-up route, pushing it onto the back
 * stack.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

internal class NavigateToSignUp(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.navigate(SignUp.route)
    }
}
