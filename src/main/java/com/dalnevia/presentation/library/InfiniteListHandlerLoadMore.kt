/*
 * Exposes the loadMore state as a no-argument function that reads its current value on each call.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.State

class InfiniteListHandlerLoadMore(
    private val loadMore: State<Boolean>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return loadMore.value
    }
}
