/*
 * Navigation destination for the login route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object Login : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "login"
    override val title: Nothing? = null
}
