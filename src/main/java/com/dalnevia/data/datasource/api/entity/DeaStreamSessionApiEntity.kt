/*
 * Gson model of a stream session: a type string and an entrypoint.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class DeaStreamSessionApiEntity(
    @SerializedName("type")
    val `type`: String,
    @SerializedName("entrypoint")
    val entrypoint: String
)
