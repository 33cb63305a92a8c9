/*
 * Suspending use case fetching stream details for one Dea id as Result<DeaStream>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetDeaStreamInfo(
    private val repository: DeaRepository,
) {
    suspend operator fun invoke(id: String) = repository.getDeaStreamInfo(id)
}
