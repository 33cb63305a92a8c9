/*
 * Describes video content as a Media, adding optional lists of authors, narrators and
 * reading-order entries; the overridden fields supply what Media requires.
 */
package com.dalnevia.domain.model

data class Video(
    override val deaType: String,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val authors: List<BookAuthor>?,
    override val genres: List<Genre>?,
    val narrators: List<Narrator>?,
    val readingOrder: List<BookReadingOrder>?,
    override val webUrl: String?,
) : Media
