/*
 * Builds the domain Dea from an API entity, handing files, estimated values and attached media to
 * their own mappers.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaApiEntity
import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaType

internal object DeaMapper {
    /**
     * When DeaType.fromValue gives null, the type falls back to BOOK; the same rule is applied
     * again for the media, so both see the same type. A null quantity becomes 0.0, and the last
     * two fields always start null.
     */
    fun toDomain(entity: DeaApiEntity.DeaApiEntity) =
        Dea(
            entity.id,
            entity.media?.id,
            DeaType.fromValue(entity.deaType) ?: DeaType.BOOK,
            entity.quantity ?: 0.0,
            entity.name,
            entity.description,
            entity.imageUrls,
            entity.files?.map(DeaFileMapper::toDomain),
            entity.creators,
            entity.mediaType,
            entity.estimatedValue?.let(DeaEstimatedValuesMapper::toDomain),
            entity.media?.let { MediaMapper.toDomain(it.data, DeaType.fromValue(entity.deaType) ?: DeaType.BOOK) },
            null,
            null,
        )
}
