/*
 * Room entity for one row of the playlists4 table, keyed by playlistId. Only the description may
 * be null. Created and modified times are stored as plain strings.
 */
package com.dalnevia.data.datasource.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "playlists4")
data class Playlist(
    @PrimaryKey
    @ColumnInfo(name = "playlistId")
    val playlistId: Long,
    @ColumnInfo(name = "playlistName")
    val name: String,
    @ColumnInfo(name = "playlistDescription")
    val description: String?,
    @ColumnInfo(name = "playlistCategory")
    val category: String,
    @ColumnInfo(name = "createdTime")
    val createdTime: String,
    @ColumnInfo(name = "lastModifiedTime")
    val lastModifiedTime: String,
)
