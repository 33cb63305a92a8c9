/*
 * Room DAO whose one insert method takes a NameAndDescription.
 */
package com.dalnevia.data.datasource.entity

import androidx.room.Dao
import androidx.room.Insert

@Dao
interface PlaylistDao {
    @Insert
    fun insertNewPlaylist(nameDescription: NameAndDescription)
}
