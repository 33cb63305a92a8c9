/*
 * Suspending use case forwarding the Dea id, item href and source unchanged to the repository,
 * returning a Result with an Int list.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetDeaDownloadItemAmplitudes(private val repository: DeaRepository) {
    suspend operator fun invoke(
        id: String,
        itemHref: String,
        source: String,
    ) = repository.getDeaDownloadItemAmplitudes(id, itemHref, source)
}
