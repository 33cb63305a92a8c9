/*
 * Domain model of an audiobook as Media, with authors, narrators and reading order as nullable
 * lists.
 */
package com.dalnevia.domain.model

data class Audiobook(
    override val deaType: String,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val authors: List<BookAuthor>?,
    override val genres: List<Genre>?,
    val narrators: List<Narrator>?,
    val readingOrder: List<BookReadingOrder>?,
    override val webUrl: String?,
): Media
