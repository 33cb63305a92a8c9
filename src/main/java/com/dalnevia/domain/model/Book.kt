/*
 * Domain book model implementing Media; unlike the API entities, its subtitle, description and
 * webUrl are nullable.
 */
package com.dalnevia.domain.model

data class Book(
    override val deaType: String,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val authors: List<BookAuthor>?,
    override val genres: List<Genre>?,
    val readingOrder: List<BookReadingOrder>?,
    override val webUrl: String?
) : Media
