/*
 * Suspending use case passing a token to UserRepository.loginAuth0, returning a Result holding a
 * String.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class LoginAuth0(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(token: String) = repository.loginAuth0(token)
}
