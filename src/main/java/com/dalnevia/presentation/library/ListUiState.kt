/*
 * Models the states of a list screen, where only Success carries data: the items, the last opened
 * entry and its download item, its progress and duration, and a show flag.
 */
package com.dalnevia.presentation.library

import com.dalnevia.domain.model.Dea
import com.dalnevia.domain.model.DeaDownloadItem

sealed interface ListUiState {
    data object Init : ListUiState
    data class Success(
        val deas: List<Dea>,
        val lastOpened: Dea?,
        val lastOpenedItem: DeaDownloadItem?,
        val lastOpenedProgress: Float,
        val lastOpenedDuration: Long,
        val show: Boolean
    ) : ListUiState

    data object Empty : ListUiState
    data object Loading : ListUiState
    data object AuthExpired : ListUiState
    data object Retry : ListUiState
}
