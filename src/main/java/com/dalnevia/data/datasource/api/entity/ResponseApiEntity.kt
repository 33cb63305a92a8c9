/*
 * Gson model of a type-tagged response whose string-to-string data map may be null.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class ResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: Map<String, String>?
)
