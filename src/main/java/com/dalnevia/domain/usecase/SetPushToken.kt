/*
 * Synchronous use case handing a push token to PushRepository.setPushToken, returning
 * Result<Boolean>.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.PushRepository

class SetPushToken(
    private val repository: PushRepository,
) {
    operator fun invoke(pushToken: String) = repository.setPushToken(pushToken)
}
