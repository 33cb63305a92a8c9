/*
 * Acts as a Flow that re-emits only the true values of upstream. It collects upstream through
 * InfiniteListHandlerFilterCollector, which drops every false value.
 */
package com.dalnevia.presentation.library

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InfiniteListHandlerFilter(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            InfiniteListHandlerFilterCollector<Any>(collector)
        )
    }
}
