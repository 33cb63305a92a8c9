/*
 * Suspending wrapper passing the code to UserRepository.walletPoll and returning whatever it
 * returns.
 */
package com.dalnevia.domain.usecase

import com.dalnevia.domain.repository.UserRepository

class WalletPoll(
    private val repository: UserRepository,
) {
    suspend operator fun invoke(code: String) = repository.walletPoll(code)
}
