/*
 * Navigation destination for item details, whose route carries a dea query argument.
 */
package com.dalnevia.presentation.navigation

object Details : BooksDestination {
    override val icon: Nothing? = null
    override val route: String = "item-details?dea={dea}"
    override val title: Nothing? = null
}
