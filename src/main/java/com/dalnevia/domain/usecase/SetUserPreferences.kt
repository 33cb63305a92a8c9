/*
 * Forwards the given preferences to UserRepository.setUserPreferences and returns its result;
 * invoke suspends, so it needs a coroutine.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.model.UserPreferences
import com.dalnevia.domain.repository.UserRepository

class SetUserPreferences(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(userPreferences: UserPreferences) = repository.setUserPreferences(userPreferences)
}
