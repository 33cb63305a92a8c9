// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): resource metadata and
// the media type of a font face. Written from the app's calls; plain, no vendor code.
package com.telnetro.core.io.base

class ResourceMetadata(
    val acceptsByteRanges: Boolean,
    val mimeType: String? = null,
    val url: String,
    val contentLength: Long? = null,
)

enum class MediaType(val value: String) {
    FONT_WOFF("font/woff"),
    FONT_OTF("font/otf"),
}
