/*
 * Gson wrapper pairing a type tag with one download payload under data.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class DeaDownloadResponseApiEntity(
    @SerializedName("type")
    val `type`: String,
    @SerializedName("data")
    val `data`: DeaDownloadApiEntity.DeaDownloadApiEntity
)
