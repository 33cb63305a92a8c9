// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the length and
// margin values the app passes in its style options. Written from the app's calls; plain, no vendor code.
package com.telnetro.core.base

enum class LengthUnit {
    DEVICE_PIXELS
}

class Length(val value: Double, val unit: LengthUnit)

class RectMargins(val top: Length, val left: Length, val right: Length, val bottom: Length)
