/*
 * Synchronous use case returning DeviceRepository.isTabletDevice as a Boolean.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeviceRepository

class GetIsTabletDevice(
    private val repository: DeviceRepository,
) {
    operator fun invoke() = repository.isTabletDevice()
}
