/*
 * States of the settings screen; Success carries the loaded user plus an isLoading flag.
 */
package com.dalnevia.presentation.settings

import com.dalnevia.domain.model.User

sealed interface SettingsUiState {
    data object Loading : SettingsUiState
    data object Error : SettingsUiState
    data object DeleteSuccess : SettingsUiState

    data class Success(
        val user: User,
        val isLoading: Boolean
    ) : SettingsUiState
}
