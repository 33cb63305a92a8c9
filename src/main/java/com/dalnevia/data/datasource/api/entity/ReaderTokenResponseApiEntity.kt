/*
 * Gson model of a response whose type tag comes with a plain string payload.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class ReaderTokenResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: String
)
