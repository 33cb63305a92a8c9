/*
 * Turns the owner's lifecycle callbacks into Compose state. An observer registered inside a
 * DisposableEffect writes each event into remembered state, and every write recomposes the caller
 * with the new event.
 */
package com.dalnevia.presentation.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * The last lifecycle event of the owner, ON_ANY until the first one arrives.
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // The effect is keyed on the owner, so passing a different owner disposes the old effect and
    // registers a fresh observer. The returned LifecycleEventDisposable is what runs on that
    // disposal.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> state = event }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleEventDisposable(lifecycleOwner, observer)
    }
    return state
}
