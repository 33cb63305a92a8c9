/*
 * Passes a value on to collector only when it is true. A false value produces no emission at all.
 */
package com.dalnevia.presentation.library

import kotlinx.coroutines.flow.FlowCollector

class InfiniteListHandlerFilterCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
