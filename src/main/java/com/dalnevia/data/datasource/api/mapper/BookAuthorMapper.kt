/*
 * Converts an API author entity into the domain BookAuthor, copying only its id and name.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.BookAuthor

internal object BookAuthorMapper {
    fun toDomain(entity: MediaApiEntity.AuthorApiEntity) =
        BookAuthor(
            id = entity.id,
            name = entity.name,
        )
}
