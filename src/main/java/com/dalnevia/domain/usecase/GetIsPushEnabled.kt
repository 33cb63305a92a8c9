/*
 * Reports the push permission state through PushRepository.checkPermission, without suspending.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.PushRepository

class GetIsPushEnabled(
    private val repository: PushRepository,
) {
    operator fun invoke() = repository.checkPermission()
}
