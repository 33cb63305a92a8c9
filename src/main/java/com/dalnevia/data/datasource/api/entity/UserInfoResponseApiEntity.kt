/*
 * Gson wrapper pairing a type tag with a UserApiEntity payload.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class UserInfoResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: UserApiEntity
)
