/*
 * Suspending use case removing the push token; it takes no argument and returns Result<Boolean>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.PushRepository

class RemovePushToken(
    private val repository: PushRepository,
) {
    suspend operator fun invoke() = repository.removePushToken()
}
