/*
 * Backs each provider property with the matching global kotlinx.coroutines dispatcher, read on
 * every access rather than stored.
 */
package com.dalnevia.data.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatchersProviderImpl : DispatchersProvider {
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main
    /**
     * Main.immediate runs work at once when already on the main thread instead of re-posting it.
     */
    override val mainImmediate: CoroutineDispatcher
        get() = Dispatchers.Main.immediate
    override val io: CoroutineDispatcher
        get() = Dispatchers.IO
    override val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
