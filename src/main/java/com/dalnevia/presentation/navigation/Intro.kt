/*
 * Navigation destination for the intro route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object Intro : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "intro"
    override val title: Nothing? = null
}
