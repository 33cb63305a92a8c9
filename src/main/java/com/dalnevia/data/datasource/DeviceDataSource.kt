package com.dalnevia.data.datasource

/**
 * Facts about the device the app runs on, read synchronously.
 */
interface DeviceDataSource {
    interface Local {
        fun isTabletDevice(): Boolean
        fun isOffline(): Boolean
        fun getAudioOutputs(): List<String>
        fun getAppVersion(showVersionCode: Boolean): String
    }
}
