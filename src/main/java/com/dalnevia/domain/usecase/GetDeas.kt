/*
 * Suspending use case listing Deas for the given DeaType list, forwarded unchanged to
 * DeaRepository.getDeas.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.model.DeaType
import com.dalnevia.domain.repository.DeaRepository

class GetDeas(
    private val repository: DeaRepository,
) {
    suspend operator fun invoke(deaType: List<DeaType>) = repository.getDeas(deaType)
}
