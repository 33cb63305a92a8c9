package com.dalnevia.domain.model

/**
 * A DEA item, optionally joined to its Media record.
 */
data class Dea(
    val id: String,
    val mediaId: String?,
    val deaType: DeaType,
    val quantity: Double,
    val name: String,
    val description: String,
    val imageUrls: List<String>?,
    var files: List<DeaFile>?,
    val creators: List<String>?,
    val mediaType: String?,
    val estimatedValue: DeaEstimatedValues?,
    var media: Media?,
    var downloadInfo: DeaDownload?,
    var streamInfo: DeaStream?,
)
