/*
 * Converts an API genre entity into the domain Genre, copying only its id and name.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.Genre

internal object GenreMapper {
    fun toDomain(entity: MediaApiEntity.GenreApiEntity) =
        Genre(
            id = entity.id,
            name = entity.name,
        )
}
