/*
 * Navigation destination for the loginWallet route, with no icon or title.
 */
package com.dalnevia.presentation.navigation

object LoginWallet : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "loginWallet"
    override val title: Nothing? = null
}
