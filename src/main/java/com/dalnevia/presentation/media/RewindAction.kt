/*
 * Binds a fixed seconds count to onRewind, so rewindSeconds 10 gives onRewind(10).
 */
package com.dalnevia.presentation.media

class RewindAction(private val onRewind: (Int) -> Unit, private val rewindSeconds: Int) : () -> Unit {
    override fun invoke() = onRewind(rewindSeconds)
}
