/*
 * Records one user's position and bookmarks for a dea id, with an optional timestamp in string and
 * milliseconds form.
 */
package com.dalnevia.domain.model

data class UserDeaState(
    val userId: String,
    val deaId: String,
    val timestamp: String?,
    val timestampMs: Double?,
    val position: String,
    val bookmark: List<BookmarkPosition>,
)
