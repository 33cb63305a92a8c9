/*
 * Lists the four states of the login screen, none carrying any data.
 */
package com.dalnevia.presentation.login

sealed interface LoginUiState {
    data object Init : LoginUiState

    data object Loading : LoginUiState

    data object Error : LoginUiState

    data object Success : LoginUiState
}
