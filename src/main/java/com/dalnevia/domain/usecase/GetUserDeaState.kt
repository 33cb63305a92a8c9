/*
 * Suspending use case reading the UserDeaState for one Dea id as Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.DeaRepository

class GetUserDeaState(private val repository: DeaRepository) {
    suspend operator fun invoke(id: String) = repository.getUserDeaState(id)
}
