/*
 * Returns the sha1 of a random UUID that is created on first use and stored in preferences, so
 * later calls give the same token.
 */
package com.dalnevia.presentation.telnetro.dataaccess

import com.dalnevia.presentation.telnetro.extensions.sha1
import java.util.UUID
import kotlinx.coroutines.flow.firstOrNull

class TokenProvider(
    private val preferences: Preferences,
) {
    suspend fun getUserToken(): String {
        val uuid = getOrCreateUserId()
        return uuid.sha1()
    }

    private suspend fun getOrCreateUserId(): String {
        var uuid = preferences.userId.firstOrNull()
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            preferences.setUserId(uuid)
        }

        return uuid
    }
}
