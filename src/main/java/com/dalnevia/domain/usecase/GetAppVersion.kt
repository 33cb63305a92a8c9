/*
 * Returns the app version string, passing showVersionCode through to DeviceRepository unchanged.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeviceRepository

class GetAppVersion(
    private val repository: DeviceRepository,
) {
    operator fun invoke(showVersionCode: Boolean) = repository.getAppVersion(showVersionCode)
}
