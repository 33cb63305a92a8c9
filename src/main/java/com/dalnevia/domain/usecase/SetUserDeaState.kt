/*
 * Suspending use case writing a UserDeaState through DeaRepository and returning the
 * Result<UserDeaState> the repository gives back.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.model.UserDeaState
import com.dalnevia.domain.repository.DeaRepository

class SetUserDeaState(private val repository: DeaRepository) {
    suspend operator fun invoke(userDeaState: UserDeaState) =
        repository.setUserDeaState(userDeaState)
}
