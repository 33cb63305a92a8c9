/*
 * Gson fills this from bookmark JSON; title and excerpt are nullable, position is not.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

data class BookmarkPositionApiEntity(
    @SerializedName("title") val title: String?,
    @SerializedName("excerpt") val excerpt: String?,
    @SerializedName("position") val position: String
)
