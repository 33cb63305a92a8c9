/*
 * UI state for the intro screen; its only case is Success.
 */
package com.dalnevia.presentation.intro

sealed interface IntroUiState {
    data object Success : IntroUiState
}
