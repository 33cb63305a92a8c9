/*
 * Synchronous use case returning the last-opened Dea id string from DeaRepository.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetDeaLastOpened(
    private val repository: DeaRepository,
) {
    operator fun invoke() = repository.getDeaLastOpened()
}
