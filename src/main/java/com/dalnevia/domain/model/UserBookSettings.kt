/*
 * Groups a book id with its reading state and bookmarks, all stored as strings.
 */
package com.dalnevia.domain.model

data class UserBookSettings(
    val bookId: String,
    val readingState: String,
    val bookmarks: List<String>,
)
