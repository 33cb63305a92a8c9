/*
 * Gson fills this wallet connection payload from JSON, mapping the snake_case connect_url key and
 * keeping expires as raw text.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class WalletConnectApiEntity(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("expires")
    val expires: String,
    @SerializedName("connect_url")
    val connectUrl: String,
)
