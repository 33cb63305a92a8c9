/*
 * One audiobook reading-order entry from JSON: a name plus a duration string.
 */
package com.dalnevia.domain.model

import com.google.gson.annotations.SerializedName

data class AudiobookReadingOrderApiEntity(
    @SerializedName("name") val name: String,
    @SerializedName("duration") val duration: String
)
