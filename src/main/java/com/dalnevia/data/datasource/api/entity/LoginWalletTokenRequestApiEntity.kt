/*
 * Gson model for a token request, serializing its type and a payload string under the "type" and
 * "payload" JSON keys.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

class LoginWalletTokenRequestApiEntity(
    @SerializedName("type")
    override val type: String,
    @SerializedName("payload")
    val payload: String,
): TokenRequestApiEntity(type)
