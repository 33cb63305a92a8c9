/*
 * Back handler that calls navigateUp only when a previous back stack entry exists, otherwise doing
 * nothing.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

class LoginSocialBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        if (navController.previousBackStackEntry != null) {
            navController.navigateUp()
        }
    }

}
