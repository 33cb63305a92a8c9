/*
 * Gson model of one user's state for a deaId, holding a position and a list of bookmarks.
 */
package com.dalnevia.data.datasource.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Both timestamp forms are nullable; the JSON keys here stay camelCase, unlike UserApiEntity.
 */
data class UserDeaStateApiEntity(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("deaId")
    val deaId: String,
    @SerializedName("timestamp")
    val timestamp: String?,
    @SerializedName("timestampMs")
    val timestampMs: Double?,
    @SerializedName("position")
    val position: String,
    @SerializedName("bookmark")
    val bookmark: List<BookmarkPositionApiEntity>
)
