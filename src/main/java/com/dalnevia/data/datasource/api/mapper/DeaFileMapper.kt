/*
 * Converts an API file entry into the domain DeaFile, copying name, media type and source
 * unchanged.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaApiEntity
import com.dalnevia.domain.model.DeaFile

internal object DeaFileMapper {
    fun toDomain(entity: DeaApiEntity.DeaFileApiEntity) =
        DeaFile(
            name = entity.name,
            mediaType = entity.mediaType,
            src = entity.src,
        )
}
