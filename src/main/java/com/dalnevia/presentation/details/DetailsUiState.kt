/*
 * Enumerates the four states a details screen's UI can take.
 */
package com.dalnevia.presentation.details

sealed interface DetailsUiState {
    data object Init : DetailsUiState
    data object Loading : DetailsUiState
    data object Error : DetailsUiState
    data object Success : DetailsUiState
}
