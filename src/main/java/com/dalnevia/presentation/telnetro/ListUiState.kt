/*
 * Closed set of list screen states; only Success carries data, its books plus a flag for ongoing
 * loading.
 */
package com.dalnevia.presentation.telnetro

import com.dalnevia.domain.model.Book

internal sealed interface ListUiState {
  data class Success(val books: List<Book>, val isLoading: Boolean) : ListUiState
  data object Init : ListUiState
  data object Empty : ListUiState
  data object Loading : ListUiState
  data object Retry : ListUiState
  data object AuthExpired : ListUiState
}
