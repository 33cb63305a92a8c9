/*
 * Track entry inside an album payload read by Gson; duration is kept as an unparsed string.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class AlbumTracksApiEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("artists")
    val artists: List<AlbumArtistApiEntity>?,
)
