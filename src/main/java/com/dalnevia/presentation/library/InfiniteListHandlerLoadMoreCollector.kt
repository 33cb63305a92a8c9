/*
 * Calls onLoadMore for every emitted value, true or false, so any filtering must happen upstream.
 */
package com.dalnevia.presentation.library

import kotlinx.coroutines.flow.FlowCollector

class InfiniteListHandlerLoadMoreCollector<T>(
    private val onLoadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadMore()
    }
}
