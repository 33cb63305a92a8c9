package com.dalnevia.data.datasource.entity

import androidx.room.ColumnInfo

/**
 * Partial Playlist row for PlaylistDao.insertNewPlaylist: only the name and description columns.
 */
data class NameAndDescription(
    @ColumnInfo(name = "playlistName")
    val name: String,
    @ColumnInfo(name = "playlistDescription")
    val description: String?
)
