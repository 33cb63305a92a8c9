/*
 * Suspending use case that deletes the account through UserRepository.delete, returning its
 * Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class DeleteUser(
    private val repository: UserRepository,
) {
    suspend operator fun invoke() = repository.delete()
}
