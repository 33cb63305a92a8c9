/*
 * Value pair of an author id and name, compared field by field.
 */
package com.dalnevia.domain.model

data class BookAuthor(
    val id: String,
    val name: String,
)
