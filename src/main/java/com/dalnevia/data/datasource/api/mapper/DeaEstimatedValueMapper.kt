/*
 * Copies an API estimated value into the domain DeaEstimatedValue field by field; value and
 * divisor pass through as given, with no division applied here.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaApiEntity
import com.dalnevia.domain.model.DeaEstimatedValue

internal object DeaEstimatedValueMapper {
    fun toDomain(entity: DeaApiEntity.DeaEstimatedValueApiEntity) =
        DeaEstimatedValue(
            value = entity.value,
            divisor = entity.divisor,
            symbol = entity.symbol,
            display = entity.display,
        )
}
