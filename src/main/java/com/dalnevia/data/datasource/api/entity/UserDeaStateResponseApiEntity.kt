/*
 * Gson wrapper pairing a type tag with a non-null UserDeaStateApiEntity payload.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class UserDeaStateResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: UserDeaStateApiEntity,
)
