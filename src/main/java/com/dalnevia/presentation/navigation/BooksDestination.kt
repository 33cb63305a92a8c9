/*
 * Describes a navigation destination as a route string plus nullable integer icon and title
 * values.
 */
package com.dalnevia.presentation.navigation

interface BooksDestination {
    val route: String
    val icon: Int?
    val title: Int?
}
