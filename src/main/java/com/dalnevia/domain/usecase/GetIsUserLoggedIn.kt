/*
 * Synchronous use case returning UserRepository.isUserLoggedIn as a Boolean.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class GetIsUserLoggedIn(
    private val repository: UserRepository,
) {
    operator fun invoke() = repository.isUserLoggedIn()
}
