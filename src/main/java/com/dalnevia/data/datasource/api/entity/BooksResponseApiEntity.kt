/*
 * Holds a response type and a book list that may arrive null.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class BooksResponseApiEntity(
    @SerializedName("type") val type: String,
    @SerializedName("data") val data: List<BookApiEntity.BookApiEntity>?
)
