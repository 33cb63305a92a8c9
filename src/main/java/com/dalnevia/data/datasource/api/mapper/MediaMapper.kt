/*
 * Turns one API media record into a domain model whose concrete class is picked by the deaType
 * argument rather than by the record's own type field. Each branch copies the shared text fields
 * straight across and converts nested lists through the sibling mappers, so each child item's
 * shape is decided in one place. List fields stay null when the API omits them; they do not become
 * empty lists.
 */
package com.dalnevia.data.datasource.api.mapper

import com.dalnevia.data.datasource.api.entity.MediaApiEntity
import com.dalnevia.domain.model.Album
import com.dalnevia.domain.model.Audiobook
import com.dalnevia.domain.model.Book
import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.model.Media
import com.dalnevia.domain.model.Video

internal object MediaMapper {

    /**
     * The caller supplies deaType separately. In the four named branches the resulting object's
     * deaType string comes from this argument, so it wins over entity.deaType if the two disagree.
     */
    fun toDomain(
        entity: MediaApiEntity.MediaApiEntity,
        deaType: DeaType,
    ): Media =
        when (deaType) {
            // A book omits narrators, artists and tracks, even when the entity carries them.
            DeaType.BOOK -> {
                Book(
                    deaType = deaType.value,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    authors = entity.authors?.map (BookAuthorMapper::toDomain),
                    genres = entity.genres?.map (GenreMapper::toDomain),
                    readingOrder = entity.readingOrder?.map (ReadingOrderMapper::toDomain),
                    webUrl = entity.webUrl,
                )
            }
            // An audiobook differs from a book only by also converting narrators.
            DeaType.AUDIOBOOK -> {
                Audiobook(
                    deaType = deaType.value,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    authors = entity.authors?.map (BookAuthorMapper::toDomain),
                    genres = entity.genres?.map (GenreMapper::toDomain),
                    narrators = entity.narrators?.map (NarratorMapper::toDomain),
                    readingOrder = entity.readingOrder?.map (ReadingOrderMapper::toDomain),
                    webUrl = entity.webUrl,
                )
            }
            // Music keeps artists and tracks instead of authors and reading order, and TrackMapper
            // converts each track's own artists through ArtistMapper.
            DeaType.MUSIC -> {
                Album(
                    deaType = deaType.value,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    artists = entity.artists?.map (ArtistMapper::toDomain),
                    genres = entity.genres?.map (GenreMapper::toDomain),
                    tracks = entity.tracks?.map (TrackMapper::toDomain),
                    webUrl = entity.webUrl,
                )
            }
            // Video takes the same fields as an audiobook, including narrators and reading order,
            // and ignores artists and tracks.
            DeaType.VIDEO -> {
                Video(
                    deaType = deaType.value,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    authors = entity.authors?.map (BookAuthorMapper::toDomain),
                    genres = entity.genres?.map (GenreMapper::toDomain),
                    narrators = entity.narrators?.map (NarratorMapper::toDomain),
                    readingOrder = entity.readingOrder?.map (ReadingOrderMapper::toDomain),
                    webUrl = entity.webUrl,
                )
            }
            else -> {
                // Unknown types fall back to a book carrying the entity's own type string
                Book(
                    deaType = entity.deaType,
                    title = entity.title,
                    subtitle = entity.subtitle,
                    description = entity.description,
                    authors = entity.authors?.map (BookAuthorMapper::toDomain),
                    genres = entity.genres?.map (GenreMapper::toDomain),
                    readingOrder = entity.readingOrder?.map (ReadingOrderMapper::toDomain),
                    webUrl = entity.webUrl,
                )
            }
        }
}
