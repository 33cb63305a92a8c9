/*
 * Domain reading-order entry; duration is nullable, so entries without one can be represented.
 */
package com.dalnevia.domain.model

data class BookReadingOrder(
    val name: String,
    val duration: String?
)
