// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): a locator. The
// engine's selectors are "<path of the content document>[#<element id>]", the path as the resource provider is
// asked for it. Written from the app's calls; plain, no vendor code.
package com.telnetro.core.locator

data class SimpleLocatorData(val locatorUrl: String, val locatorSelectors: List<String>) {
    val locatorSelector: String?
        get() = locatorSelectors.firstOrNull()

    val selectors: List<String>
        get() = locatorSelectors
}
