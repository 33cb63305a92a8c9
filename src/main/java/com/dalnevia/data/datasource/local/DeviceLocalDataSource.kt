package com.dalnevia.data.datasource.local

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import com.dalnevia.data.datasource.DeviceDataSource

/**
 * Reads device facts from the system services and the app's own package info.
 */
class DeviceLocalDataSource(
    private val context: Context
) : DeviceDataSource.Local {

    override fun isTabletDevice(): Boolean {
        return context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
    }

    /**
     * Offline when there is no active network or it is not connected.
     */
    override fun isOffline(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return true
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected != true
    }

    /**
     * Product names of the current audio output devices, e.g. the speaker or a headset.
     */
    override fun getAudioOutputs(): List<String> {
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return emptyList()
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .map { it.productName.toString() }
    }

    /**
     * The version name, e.g. "1.2.0", or "1.2.0 (42)" with the version code.
     */
    override fun getAppVersion(showVersionCode: Boolean): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val versionName = packageInfo.versionName ?: ""
        if (!showVersionCode) return versionName
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }
        return "$versionName ($versionCode)"
    }

    companion object {
        private const val TABLET_MIN_WIDTH_DP = 600
    }
}
