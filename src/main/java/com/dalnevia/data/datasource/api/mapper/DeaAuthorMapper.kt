/*
 * Converts a DeaAuthorApiEntity into the domain DeaAuthor, copying only its id and name.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaApiEntity
import com.dalnevia.domain.model.DeaAuthor

internal object DeaAuthorMapper {
    fun toDomain(entity: DeaApiEntity.DeaAuthorApiEntity) =
        DeaAuthor(
            id = entity.id,
            name = entity.name,
        )
}
