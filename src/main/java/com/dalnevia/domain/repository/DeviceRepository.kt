/*
 * Synchronous device queries: tablet and offline checks, audio output strings, app version string.
 */
package com.dalnevia.domain.repository

interface DeviceRepository {
    fun isTabletDevice(): Boolean
    fun isOffline(): Boolean
    fun getAudioOutputs(): List<String>
    fun getAppVersion(showVersionCode: Boolean): String
}
