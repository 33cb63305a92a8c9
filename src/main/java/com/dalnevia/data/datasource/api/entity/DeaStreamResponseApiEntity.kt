/*
 * Gson wrapper pairing a type tag with one stream payload under data.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class DeaStreamResponseApiEntity(
    @SerializedName("type")
    val `type`: String,
    @SerializedName("data")
    val `data`: DeaStreamApiEntity
)
