/*
 * Gson model of a book-list response: data holds a books list, and each book carries optional
 * covers, files, authors and metadata. The outer class only groups the nested types, and
 * references to BookApiEntity here resolve to the nested book class.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

class BookApiEntity {

    data class BookApiEntityData(
        val data: BookApiEntityBooks
    )

    data class BookApiEntityBooks(
        val books: List<BookApiEntity>
    )

    /**
     * Only id and title are non-null in Kotlin, but Gson sets fields reflectively, so a missing
     * key can still leave them null.
     */
    data class BookApiEntity(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("cover_urls") val coverUrls: List<String>?,
        @SerializedName("owner") val owner: String?,
        @SerializedName("files") val files: List<BookFileApiEntity>?,
        @SerializedName("media_type") val mediaType: String?,
        @SerializedName("authors") val authors: List<String>?,
        @SerializedName("extraAttributes") val extraAttributes: Map<String, Any>?,
        @SerializedName("entrypoint") val entrypoint: String?,
        @SerializedName("sha256") val sha256: String?,
        @SerializedName("website") val website: String?
    )

    data class BookFileApiEntity(
        @SerializedName("name") val name: String,
        @SerializedName("media_type") val mediaType: String,
        @SerializedName("src") val src: String
    )

}
