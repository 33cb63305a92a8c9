/*
 * Maps one reading-order entry from the API to a BookReadingOrder, keeping its name and duration
 * unchanged.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.BookReadingOrder

internal object ReadingOrderMapper {

    fun toDomain(entity: MediaApiEntity.ReadingOrderApiEntity) =
        BookReadingOrder(
            name = entity.name,
            duration = entity.duration,
        )
}
