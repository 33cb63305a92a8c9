/*
 * Gson shape of a book payload; it has no type or title keys, and its reading order is plain
 * strings without durations.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class BookApiEntity(
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("authors") val authors: List<BookAuthorApiEntity>?,
    @SerializedName("genres") val genres: List<BookGenreApiEntity>?,
    @SerializedName("reading_order") val readingOrder:  List<String>?
)
