/*
 * Closed set of states the wallet login view model publishes: initial, loading, error, connect
 * data received, and a poll that expired or succeeded.
 */
package com.dalnevia.presentation.loginWallet

import com.dalnevia.domain.model.WalletConnectData

sealed interface LoginWalletUiState {
    object Init : LoginWalletUiState
    object Loading : LoginWalletUiState
    object Error : LoginWalletUiState
    data class WalletConnectSuccess(val walletConnect: WalletConnectData) : LoginWalletUiState
    data object WalletPollExpired : LoginWalletUiState
    data object WalletPollSuccess : LoginWalletUiState
}
