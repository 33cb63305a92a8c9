/*
 * A disposal result for effects with no cleanup, since dispose does nothing.
 */
package com.dalnevia.presentation.media

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable() : DisposableEffectResult {
    override fun dispose() {
    }
}
