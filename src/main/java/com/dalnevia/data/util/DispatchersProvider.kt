package com.dalnevia.data.util

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Callers receive dispatchers through this interface instead of referring to Dispatchers directly,
 * so they can be swapped.
 */
interface DispatchersProvider {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val IO: CoroutineDispatcher
    /**
     * The same dispatcher as IO, under the name most callers use.
     */
    val io: CoroutineDispatcher get() = IO
    val default: CoroutineDispatcher
}
