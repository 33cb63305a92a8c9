/*
 * Gson reads the "id" and "name" JSON keys into these two properties.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class BookAuthorApiEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
)
