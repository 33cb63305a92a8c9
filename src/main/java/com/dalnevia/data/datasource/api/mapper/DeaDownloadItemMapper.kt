/*
 * Converts one download item from the API into the domain DeaDownloadItem.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaDownloadApiEntity
import com.dalnevia.domain.model.DeaDownloadItem

internal object DeaDownloadItemMapper {
    fun toDomain(entity: DeaDownloadApiEntity.DeaDownloadItem): DeaDownloadItem {
        // Arguments are positional; the last two are not taken from the entity and always start as
        // an empty list and 0L.
        return DeaDownloadItem(
            entity.itemHref,
            entity.downloadUrl,
            entity.contentType,
            entity.expires,
            emptyList(),
            0L,
        )
    }
}
