/*
 * Navigates up only when the controller has a previous back stack entry; otherwise it does
 * nothing.
 */
package com.dalnevia.presentation.navigation

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val controller: NavHostController
): () -> Unit {
    override fun invoke() {
        if (controller.previousBackStackEntry != null) {
            controller.navigateUp()
        }
    }

}
