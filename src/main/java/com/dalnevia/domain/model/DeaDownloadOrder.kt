package com.dalnevia.domain.model

/**
 * description of the play/read order
 */
data class DeaDownloadOrder(
    val name: String,
    val itemHref: String
)
