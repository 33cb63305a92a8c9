/*
 * Suspending use case that passes a whole Dea to DeaRepository.getDeaFile, returning
 * Result<DeaLPFZipFile>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.repository.DeaRepository

class GetDeaLPFZipFile(
    private val repository: DeaRepository,
) {
    suspend operator fun invoke(dea: Dea) = repository.getDeaFile(dea)
}
