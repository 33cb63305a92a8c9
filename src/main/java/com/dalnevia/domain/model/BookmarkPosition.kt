/*
 * Saved reading position; position is required, while title and excerpt are optional.
 */
package com.dalnevia.domain.model

data class BookmarkPosition(
    val title: String?,
    val excerpt: String?,
    val position: String
)
