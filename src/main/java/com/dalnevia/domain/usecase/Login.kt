/*
 * Suspending use case passing username and password to UserRepository.login, returning a Result
 * holding a String.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class Login(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(
        username: String,
        password: String,
    ) = repository.login(username, password)
}
