/*
 * Converts an API artist entity into the domain AlbumArtist, copying only its id and name.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.AlbumArtist

internal object ArtistMapper {
    fun toDomain(entity: MediaApiEntity.ArtistApiEntity) =
        AlbumArtist(
            id = entity.id,
            name = entity.name,
        )
}
