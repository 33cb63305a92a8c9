/*
 * Navigation destination for the signUp route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object SignUp : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "signUp"
    override val title: Nothing? = null
}
