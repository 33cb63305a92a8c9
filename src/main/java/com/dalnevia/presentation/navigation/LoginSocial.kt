/*
 * Navigation destination for the loginSocial route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object LoginSocial : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "loginSocial"
    override val title: Nothing? = null
}
