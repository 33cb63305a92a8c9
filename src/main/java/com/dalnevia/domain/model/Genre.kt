/*
 * Plain id and name pair with structural equality from the data class.
 */
package com.dalnevia.domain.model

data class Genre(
    val id: String,
    val name: String,
)
