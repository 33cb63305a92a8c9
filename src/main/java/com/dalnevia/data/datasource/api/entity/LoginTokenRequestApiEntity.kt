/*
 * Gson model of a token plus a type that overrides TokenRequestApiEntity's type and is passed to
 * its constructor.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class LoginTokenRequestApiEntity(
    @SerializedName("type")
    override val type: String,
    @SerializedName("token")
    val token: String
) : TokenRequestApiEntity(type)
