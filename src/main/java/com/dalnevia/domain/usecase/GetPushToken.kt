/*
 * Suspending use case returning the push token from PushRepository, wrapped in Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.PushRepository

class GetPushToken(
    private val repository: PushRepository,
) {
    suspend operator fun invoke() = repository.getPushToken()
}
