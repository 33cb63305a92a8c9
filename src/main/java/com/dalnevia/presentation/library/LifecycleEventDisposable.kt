/*
 * Serves as a Compose disposable-effect result that detaches the given lifecycle observer from its
 * owner's lifecycle when the effect is disposed.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventDisposable(private val lifecycleOwner: LifecycleOwner,
                               private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
