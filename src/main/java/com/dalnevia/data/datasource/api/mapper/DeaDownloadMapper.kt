/*
 * Builds the domain DeaDownload from an API download entity by mapping its two lists element by
 * element.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaDownloadApiEntity
import com.dalnevia.domain.model.DeaDownload

internal object DeaDownloadMapper {
    fun toDomain(entity: DeaDownloadApiEntity.DeaDownloadApiEntity): DeaDownload {
        // A missing playOrder or items list stays null here instead of becoming an empty list.
        return DeaDownload(
            entity.playOrder?.map(DeaDownloadOrderMapper::toDomain),
            entity.items?.map(DeaDownloadItemMapper::toDomain),
        )
    }
}
