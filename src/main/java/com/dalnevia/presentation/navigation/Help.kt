/*
 * Navigation destination for the help route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object Help : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "help"
    override val title: Nothing? = null
}
