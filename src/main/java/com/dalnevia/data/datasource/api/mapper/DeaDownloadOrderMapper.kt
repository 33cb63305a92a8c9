/*
 * Converts one play-order entry from the API into the domain DeaDownloadOrder, passing name and
 * then itemHref by position.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaDownloadApiEntity
import com.dalnevia.domain.model.DeaDownloadOrder

internal object DeaDownloadOrderMapper {
    fun toDomain(entity: DeaDownloadApiEntity.DeaDownloadPlayOrder): DeaDownloadOrder {
        return DeaDownloadOrder(
            entity.name,
            entity.itemHref,
        )
    }
}
