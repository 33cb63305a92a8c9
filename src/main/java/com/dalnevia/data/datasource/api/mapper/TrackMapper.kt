/*
 * Converts an API track into a domain Track, passing its nullable artist list through ArtistMapper
 * so that a null list stays null.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.Track

internal object TrackMapper {

    fun toDomain(entity: MediaApiEntity.TracksApiEntity) =
        Track(
            name = entity.name,
            duration = entity.duration,
            artists = entity.artists?.map (ArtistMapper::toDomain)
        )

}
