/*
 * Wraps the onClose callback as a no-argument function object that just calls it.
 */
package com.dalnevia.presentation.media

class CloseAction(private val onClose: () -> Unit): () -> Unit {
    override fun invoke() = onClose()
}
