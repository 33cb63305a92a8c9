/*
 * Gson model for a media list response, with a nullable data list that callers must handle when
 * absent.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class MediasResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: List<MediaApiEntity.MediaApiEntity>?,
)
