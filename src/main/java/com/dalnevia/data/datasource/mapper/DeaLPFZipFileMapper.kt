package com.dalnevia.data.datasource.mapper

import com.dalnevia.data.datasource.entity.LPFZipFile
import com.dalnevia.domain.model.DeaLPFZipFile

/**
 * Bidirectional entity mapper between the [LPFZipFile] data entity and the [DeaLPFZipFile] domain model
 */
object DeaLPFZipFileMapper {
    /**
     * Map data entity [LPFZipFile] to [DeaLPFZipFile] domain model
     */
    fun toDomain(entity: LPFZipFile): DeaLPFZipFile =
        DeaLPFZipFile(
            name = entity.name,
            mediaType = "lpf",
            data = entity.data,
        )

    /**
     * Map domain model [DeaLPFZipFile] to data entity [LPFZipFile]
     */
    fun fromDomain(entity: DeaLPFZipFile): LPFZipFile =
        LPFZipFile(
            name = entity.name,
            data = entity.data,
        )
}
