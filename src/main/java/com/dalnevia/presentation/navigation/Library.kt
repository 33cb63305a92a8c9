/*
 * Navigation destination for the library route, with a navigation icon and a title string
 * resource.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.R

object Library : BooksDestination {
    override val icon: Int = R.drawable.ic_nav_library
    override val route: String = "Library"
    override val title: Int = R.string.library
}
