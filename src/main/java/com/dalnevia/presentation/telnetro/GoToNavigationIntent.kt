/*
 * Moves the reader view to the event's locator, or does nothing when it is null.
 */
package com.dalnevia.presentation.telnetro

import com.telnetro.readingsystem.base.NavigationIntentEngineEventData

suspend fun TelnetroReaderFragment.goToNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {
    readerView.goTo(navigationIntentEvent.locator ?: return)
}
