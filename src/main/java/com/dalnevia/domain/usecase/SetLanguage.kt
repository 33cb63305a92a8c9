/*
 * Suspending use case saving a language, returning the UserPreferences it yields wrapped in
 * Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class SetLanguage(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(language: String) = repository.setLanguage(language)
}
