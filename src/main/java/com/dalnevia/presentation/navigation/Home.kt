/*
 * Navigation destination for the home route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object Home : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "home"
    override val title: Nothing? = null
}
