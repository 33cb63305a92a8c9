/*
 * Gson model for a single-media response, pairing the item's id with its nested media data.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class MediaInfoResponseApiEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("data")
    val data: MediaApiEntity.MediaApiEntity,
)
