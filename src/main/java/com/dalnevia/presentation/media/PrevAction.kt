/*
 * Wraps onPrev as a no-argument function object that just calls it.
 */
package com.dalnevia.presentation.media

class PrevAction(private val onPrev: () -> Unit): () -> Unit {
    override fun invoke() = onPrev()
}
