/*
 * Converts per-currency estimated values, running each currency that is present through
 * DeaEstimatedValueMapper.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.DeaApiEntity
import com.dalnevia.domain.model.DeaEstimatedValues

internal object DeaEstimatedValuesMapper {
    /**
     * Each currency is handled on its own: a null usd, ada, eth or matic stays null while the
     * others still map.
     */
    fun toDomain(entity: DeaApiEntity.DeaEstimatedValuesApiEntity) =
        DeaEstimatedValues(
            usd = entity.usd?.let(DeaEstimatedValueMapper::toDomain),
            ada = entity.ada?.let(DeaEstimatedValueMapper::toDomain),
            eth = entity.eth?.let(DeaEstimatedValueMapper::toDomain),
            matic = entity.matic?.let(DeaEstimatedValueMapper::toDomain),
        )
}
