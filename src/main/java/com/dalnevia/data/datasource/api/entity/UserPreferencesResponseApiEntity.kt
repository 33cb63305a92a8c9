/*
 * Gson-mapped envelope that pairs a response type string with the user preferences payload held
 * under data.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class UserPreferencesResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: UserPreferencesOldApiEntity,
)
