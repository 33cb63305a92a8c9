/*
 * An id and name pair; data-class equals and hashCode use both fields.
 */
package com.dalnevia.domain.model

data class DeaAuthor(
    val id: String,
    val name: String,
)
