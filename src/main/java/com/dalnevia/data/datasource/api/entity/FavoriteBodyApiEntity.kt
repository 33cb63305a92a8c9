/*
 * Gson request body carrying one book value under the book key.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class FavoriteBodyApiEntity(
    @SerializedName("book")
    val book: String
)
