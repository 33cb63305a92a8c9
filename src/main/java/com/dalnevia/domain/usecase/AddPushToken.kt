/*
 * Suspending use case that forwards a push token to PushRepository.addPushToken and returns its
 * Result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.PushRepository

class AddPushToken(
    private val repository: PushRepository,
) {
    suspend operator fun invoke(pushToken: String) = repository.addPushToken(pushToken)
}
