/*
 * Passes each device query straight to the local device data source and adds no logic, so the
 * version string, tablet check, offline state and audio outputs come only from that source.
 */
package com.dalnevia.data.repository

import com.dalnevia.data.datasource.DeviceDataSource
import com.dalnevia.domain.repository.DeviceRepository

class DeviceRepositoryImpl(
    private val localDataSource: DeviceDataSource.Local,
) : DeviceRepository {
    override fun getAppVersion(showVersionCode: Boolean) =
        localDataSource.getAppVersion(showVersionCode)

    override fun isTabletDevice() = localDataSource.isTabletDevice()

    override fun isOffline() = localDataSource.isOffline()

    override fun getAudioOutputs(): List<String> = localDataSource.getAudioOutputs()
}
