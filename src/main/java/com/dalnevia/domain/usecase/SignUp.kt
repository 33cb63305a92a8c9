/*
 * Passes username and password unchanged to UserRepository.signUp, as a suspending call invoked
 * like a function.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class SignUp(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(
        username: String,
        password: String,
    ) = repository.signUp(username, password)
}
