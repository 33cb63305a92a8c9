/*
 * Suspending wrapper that passes the app type to UserRepository.walletConnect and returns its
 * result.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class WalletConnect(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(appType: String) = repository.walletConnect(appType)
}
