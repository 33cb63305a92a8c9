/*
 * Domain model of an album as Media; the nullable text and list fields let an absent value stay
 * null.
 */
package com.dalnevia.domain.model

data class Album (
    override val deaType: String,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val artists: List<AlbumArtist>?,
    override val genres: List<Genre>?,
    val tracks: List<Track>?,
    override val webUrl: String?,
): Media
