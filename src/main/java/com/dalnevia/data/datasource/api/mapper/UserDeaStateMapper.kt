/*
 * Maps a user's saved state for one item, including its bookmarks, from API form to domain form.
 * The state overload calls the bookmark overload below for each entry, which Kotlin picks by the
 * element type, and copies the results into a new list.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.BookmarkPositionApiEntity
import com.dalnevia.data.datasource.api.entity.UserDeaStateApiEntity
import com.dalnevia.domain.model.BookmarkPosition
import com.dalnevia.domain.model.UserDeaState

internal object UserDeaStateMapper {

    fun toDomain(entity: UserDeaStateApiEntity): UserDeaState =
        UserDeaState(
            userId = entity.userId,
            deaId = entity.deaId,
            timestamp = entity.timestamp,
            timestampMs = entity.timestampMs,
            position = entity.position,
            bookmark = entity.bookmark.map (::toDomain).toList(),
        )

    fun toDomain(entity: BookmarkPositionApiEntity): BookmarkPosition =
        BookmarkPosition(
            title = entity.title,
            excerpt = entity.excerpt,
            position = entity.position,
        )
}
