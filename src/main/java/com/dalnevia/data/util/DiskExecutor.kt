/*
 * Runs submitted tasks one at a time, in submission order, on one background thread that this
 * instance creates.
 */
package com.dalnevia.data.util

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiskExecutor : Executor {
    private val diskExecutor: Executor = Executors.newSingleThreadExecutor()
    override fun execute(runnable: Runnable) {
        diskExecutor.execute(runnable)
    }
}
