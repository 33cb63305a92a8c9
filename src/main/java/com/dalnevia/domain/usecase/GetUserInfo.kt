/*
 * Suspending use case returning the current User from UserRepository, wrapped in Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class GetUserInfo(
    private val repository: UserRepository,
) {
    suspend operator fun invoke() = repository.getUserInfo()
}
