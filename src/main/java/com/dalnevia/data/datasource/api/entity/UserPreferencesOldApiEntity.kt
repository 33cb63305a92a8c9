/*
 * Gson model of user preferences with snake_case keys, holding auth credentials, locale fields and
 * consent flags.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * authCredential, location and language may be null; the three flags are non-null Booleans.
 */
data class UserPreferencesOldApiEntity(
    @SerializedName("auth_credential")
    val authCredential: Map<String, String>?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("accepted_tos")
    val acceptedTos: Boolean,
    @SerializedName("accepted_marketing")
    val acceptedMarketing: Boolean,
    @SerializedName("email_verified")
    val emailVerified: Boolean
)
