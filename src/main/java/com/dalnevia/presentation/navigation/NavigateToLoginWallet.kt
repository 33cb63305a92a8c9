/*
 * Callable that navigates the given controller to the wallet login route, pushing it onto the
 * stack.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

internal class NavigateToLoginWallet(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.navigate(LoginWallet.route)
    }
}
