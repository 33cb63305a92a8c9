/*
 * Suspending use case fetching download details for one Dea id as Result<DeaDownload>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetDeaDownloadInfo(
    private val repository: DeaRepository,
) {
    suspend operator fun invoke(id: String) = repository.getDeaDownloadInfo(id)
}
