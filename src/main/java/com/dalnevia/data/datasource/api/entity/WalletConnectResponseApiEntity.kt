/*
 * Gson-mapped envelope that pairs a response type string with the wallet connection payload held
 * under data.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class WalletConnectResponseApiEntity(
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: WalletConnectApiEntity,
)
