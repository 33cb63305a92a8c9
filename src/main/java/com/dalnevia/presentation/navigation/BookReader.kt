/*
 * A singleton destination that implements BooksDestination with the route "reader" and leaves both
 * its icon and title null.
 */
package com.dalnevia.presentation.navigation

object BookReader : BooksDestination {
    override val icon = null
    override val title = null
    override val route = "reader"
}
