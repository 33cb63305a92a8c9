/*
 * Navigation destination for the profile route, with a navigation icon and a title string
 * resource.
 */
package com.dalnevia.presentation.navigation

import com.dalnevia.presentation.R

object Profile : BooksDestination {
    override val icon: Int = R.drawable.ic_nav_profile
    override val route: String = "Profile"
    override val title: Int = R.string.profile
}
