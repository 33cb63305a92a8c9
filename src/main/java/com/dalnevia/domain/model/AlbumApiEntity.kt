/*
 * Album payload read by Gson; each SerializedName gives the JSON key, so renaming a property keeps
 * the key it reads.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class AlbumApiEntity(
    @SerializedName("dea_type")
    val deaType: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("artists")
    val artists: List<AlbumArtistApiEntity>?,
    @SerializedName("genres")
    val genres: List<AlbumGenresApiEntity>?,
    @SerializedName("tracks")
    val tracks: List<AlbumTracksApiEntity>?,
)
