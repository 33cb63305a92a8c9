/*
 * Plain id and name pair; copy and equality come from the data class.
 */
package com.dalnevia.domain.model

data class Narrator(
    val id: String,
    val name: String,
)
