/*
 * Describes an audiobook as Gson deserializes it, each property bound to the JSON key in its
 * annotation. Authors, genres, narrators and reading order are nullable lists, so absent arrays
 * arrive as null.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class AudiobookApiEntity(
    @SerializedName("dea_type") val deaType: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("authors") val authors: List<BookAuthorApiEntity>?,
    @SerializedName("genres") val genres: List<BookGenreApiEntity>?,
    @SerializedName("narrators") val narrators: List<AudiobookNarratorApiEntity>?,
    @SerializedName("reading_order") val readingOrder: List<AudiobookReadingOrderApiEntity>?
)
