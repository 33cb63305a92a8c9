package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Body of sign-up and login; sign-up passes the e-mail address as the username.
 */
data class CredentialsApiEntity(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String
)
