/*
 * Exposes coroutine dispatchers through an interface, so callers need not refer to the global
 * Dispatchers object.
 */
package com.dalnevia.data.util

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}
