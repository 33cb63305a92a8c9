package com.dalnevia.domain.model

/**
 * Download information: the play order and the downloadable items.
 */
data class DeaDownload(
    val playOrder: List<DeaDownloadOrder>?,
    var items: List<DeaDownloadItem>?
)
