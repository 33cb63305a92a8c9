/*
 * Gson model of a user record, mapping snake_case JSON keys onto camelCase properties.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Only userId is nullable here; wallets is a list of plain strings.
 */
data class UserApiEntity(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("account")
    val account: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("wallets")
    val wallets: List<String>,
    @SerializedName("can_be_deleted")
    val canBeDeleted: Boolean
)
