/*
 * Defines the sign-up screen's state: an error, or success with a loading flag.
 */
package com.dalnevia.presentation.signup

sealed interface SignUpUiState {
    data object Error: SignUpUiState
    data class Success(val isLoading: Boolean): SignUpUiState
}
