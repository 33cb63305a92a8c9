/*
 * Synchronous use case returning the access token string from UserRepository.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class GetAccessToken(
    private val repository: UserRepository,
) {
    operator fun invoke() = repository.getAccessToken()
}
