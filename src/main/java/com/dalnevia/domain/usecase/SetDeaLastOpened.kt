/*
 * Records a Dea id as last opened through DeaRepository, returning its Boolean without suspending.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class SetDeaLastOpened(
    private val repository: DeaRepository,
) {
    operator fun invoke(deaId: String) = repository.setDeaLastOpened(deaId)
}
