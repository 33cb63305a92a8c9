/*
 * Value pair of an artist id and name; data-class equality compares both.
 */
package com.dalnevia.domain.model

data class AlbumArtist(
    val id: String,
    val name: String,
)
