/*
 * Suspending use case returning the language as a bare String, not a Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class GetLanguage(
    private val repository: UserRepository,
) {
    suspend operator fun invoke() = repository.getLanguage()
}
