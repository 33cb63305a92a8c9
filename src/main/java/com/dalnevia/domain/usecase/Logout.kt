/*
 * Synchronous use case that calls UserRepository.logout and returns its Result<Boolean>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class Logout(
    private val repository: UserRepository,
) {
    operator fun invoke() = repository.logout()
}
