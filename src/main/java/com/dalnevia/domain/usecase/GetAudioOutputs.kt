/*
 * Suspend wrapper around the synchronous DeviceRepository.getAudioOutputs, returning its output
 * strings.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeviceRepository

class GetAudioOutputs(
    private val repository: DeviceRepository,
) {
    suspend operator fun invoke() = repository.getAudioOutputs()
}
