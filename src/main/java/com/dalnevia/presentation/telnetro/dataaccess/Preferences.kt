/*
 * Stores a single user id string in a preferences DataStore, reading it as a Flow and writing it
 * through a suspending edit.
 */
package com.dalnevia.presentation.telnetro.dataaccess

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * This delegate yields one DataStore per process for this file name, shared by every Preferences
 * instance.
 */
private val Context.dataStore: DataStore<androidx.datastore.preferences.core.Preferences> by preferencesDataStore(name = "user_id")

class Preferences (context: Context) {
    private val dataStore = context.dataStore

    private object PreferencesKeys {
        val USER_ID = stringPreferencesKey("user_id")
    }

    /**
     * Get the current user id preference
     */
    val userId: Flow<String?> = dataStore.data
        .catch {
            // An IOException while reading becomes empty preferences, so the flow emits null
            // instead of failing, while other errors propagate.
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        }.map { preferences ->
            preferences[PreferencesKeys.USER_ID]
        }

    // The edit runs as one atomic transaction, and it overwrites any earlier id.
    suspend fun setUserId(userId: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_ID] = userId
        }
    }

}
