// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the listeners the
// ReaderView calls on the main thread. Written from the app's implementations; plain, no vendor code.
package com.telnetro.readingsystem.listener

import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData

interface OnMouseEventListener {
    fun onClick(event: MouseEngineEventData)
}

interface OnNavigationIntentEventListener {
    fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData)
}

interface OnReadingPositionChangedListener {
    fun onReadingPositionChanged(readingPosition: SimpleLocatorData?)
}

interface OnRenderingStateChangedListener {
    fun onOffscreenContentRendering()

    fun onOffscreenContentRendered()

    fun onVisibleContentRendering()

    fun onVisibleContentRendered()
}
