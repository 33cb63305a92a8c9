package com.dalnevia.domain.model

/**
 * description of a download item
 */
data class DeaDownloadItem(
    val itemHref: String,
    var downloadUrl: String,
    val contentType: String,
    val expires: String?,
    var amplitudes: List<Int>,
    var duration: Long?,
)
