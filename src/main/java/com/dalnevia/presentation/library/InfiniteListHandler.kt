/*
 * Watches a lazy list's or lazy grid's layout and triggers loading near the end. Each overload
 * derives one Boolean from the layout info and passes it to CollectLoadMore. CollectLoadMore turns
 * that state into a flow inside a LaunchedEffect and collects it with onLoadMore.
 */
package com.dalnevia.presentation.library

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow

/**
 * Calls onLoadMore each time the last visible row comes within buffer rows of the end.
 */
@Composable
fun InfiniteListHandler(listState: LazyListState, buffer: Int = 2, onLoadMore: () -> Unit) {
    val loadMore = remember(listState) {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastVisibleIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
            // For example, with 20 items and buffer 2, last visible index 18 gives 19 > 18, which
            // is true; index 17 gives 18 > 18, which is false. With 0 items the result is false.
            layoutInfo.totalItemsCount > 0 && lastVisibleIndex > layoutInfo.totalItemsCount - buffer
        }
    }
    // derivedStateOf signals only when the Boolean flips, not on every scroll frame.
    CollectLoadMore(loadMore, onLoadMore)
}

/**
 * The same as the list version, for the grid.
 */
@Composable
fun InfiniteListHandler(gridState: LazyGridState, buffer: Int = 2, onLoadMore: () -> Unit) {
    val loadMore = remember(gridState) {
        derivedStateOf {
            val layoutInfo = gridState.layoutInfo
            val lastVisibleIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
            // For the grid, index counts items rather than rows, so buffer 2 means within the last
            // two cells.
            layoutInfo.totalItemsCount > 0 && lastVisibleIndex > layoutInfo.totalItemsCount - buffer
        }
    }
    CollectLoadMore(loadMore, onLoadMore)
}

@Composable
private fun CollectLoadMore(loadMore: State<Boolean>, onLoadMore: () -> Unit) {
    // Keyed on the State object, so the collection restarts only when remember builds a new
    // derived state for a new list or grid state.
    LaunchedEffect(loadMore) {
        InfiniteListHandlerFilter(snapshotFlow(InfiniteListHandlerLoadMore(loadMore)))
            .collect(InfiniteListHandlerLoadMoreCollector<Boolean>(onLoadMore))
    }
}
