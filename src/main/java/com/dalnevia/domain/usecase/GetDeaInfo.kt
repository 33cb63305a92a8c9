/*
 * Suspending use case fetching one Dea by id, wrapped in Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetDeaInfo(
    private val repository: DeaRepository,
) {
    suspend operator fun invoke(id: String) = repository.getDeaInfo(id)
}
