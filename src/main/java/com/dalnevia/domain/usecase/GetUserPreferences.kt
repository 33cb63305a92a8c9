/*
 * Suspending use case returning UserPreferences from UserRepository, wrapped in Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class GetUserPreferences(
    private val repository: UserRepository,
) {
    suspend operator fun invoke() = repository.getUserPreferences()
}
