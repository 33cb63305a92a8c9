package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Info response: a "type" tag plus one DeaApiEntity under "data".
 */
data class DeaInfoResponseApiEntity(
    @SerializedName("type")
    val `type`: String,
    @SerializedName("data")
    val `data`: DeaApiEntity.DeaApiEntity
)
