/*
 * Gson models for one media item and the nested entities it holds. Each field is bound to its JSON
 * key with SerializedName. Names such as web_url become camelCase properties. The item model nests
 * artist, author, narrator and genre references, plus track and reading-order lists.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own and only groups the nested classes, so the item model is referenced as
 * MediaApiEntity.MediaApiEntity.
 */
class MediaApiEntity {
    data class ArtistApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
    )

    data class AuthorApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
    )

    data class GenreApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
    )

    data class NarratorApiEntity(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
    )

    /**
     * Duration stays the raw JSON string, with no parsing or unit applied in this model.
     */
    data class ReadingOrderApiEntity(
        @SerializedName("name")
        val name: String,
        @SerializedName("duration")
        val duration: String,
    )

    /**
     * Per-track artists are nullable and stay null when the JSON omits the key.
     */
    data class TracksApiEntity(
        @SerializedName("name")
        val name: String,
        @SerializedName("duration")
        val duration: String,
        @SerializedName("artists")
        val artists: List<ArtistApiEntity>?,
    )

    /**
     * Only deaType and title are declared non-null, but Gson fills fields by reflection, so a
     * missing key can still leave them null at runtime.
     */
    data class MediaApiEntity(
        @SerializedName("dea_type")
        val deaType: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("authors")
        val authors: List<AuthorApiEntity>?,
        @SerializedName("narrators")
        val narrators: List<NarratorApiEntity>?,
        @SerializedName("artists")
        val artists: List<ArtistApiEntity>?,
        @SerializedName("genres")
        val genres: List<GenreApiEntity>?,
        @SerializedName("tracks")
        val tracks: List<TracksApiEntity>?,
        @SerializedName("reading_order")
        val readingOrder: List<ReadingOrderApiEntity>?,
        @SerializedName("web_url")
        val webUrl: String?,
    )
}
