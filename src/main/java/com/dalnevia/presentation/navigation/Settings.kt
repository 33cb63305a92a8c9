/*
 * Navigation destination for the settings route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object Settings : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "settings"
    override val title: Nothing? = null
}
