/*
 * Gson model of a stream reply: an asset token plus its session.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class DeaStreamApiEntity(
    @SerializedName("asset_token")
    val assetToken: String,
    @SerializedName("session")
    val session: DeaStreamSessionApiEntity
)
