/*
 * Copies an API narrator's id and name one-to-one into the domain Narrator.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.Narrator

internal object NarratorMapper {

    fun toDomain(entity: MediaApiEntity.NarratorApiEntity) =
        Narrator(
            id = entity.id,
            name = entity.name,
        )
}
