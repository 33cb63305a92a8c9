package com.dalnevia.presentation.loginSocial

/**
 * Success doubles as the idle state; its flag shows a request in flight. Fail shows the
 * invalid-credentials message.
 */
sealed interface LoginSocialUiState {
    data object Fail : LoginSocialUiState
    data class Success(val isLoading: Boolean) : LoginSocialUiState
}
