// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the view options the
// app passes to ReaderView.setOptions, kept by the view. The style options (fonts, size and line-height scale,
// margins, palette) and the swipe gesture are applied by the ReaderView; the rest is kept only. Written from the
// app's calls; plain, no vendor code.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.core.base.Length
import com.telnetro.core.base.RectMargins
import com.telnetro.core.io.base.MediaType

enum class ReaderViewPageProgressionDirection {
    LTR,
}

enum class ReaderViewOptionsDefaultStartPageSpreadSlot {
    AUTO,
}

class PointerTypeOptions(val mouse: Boolean, val pen: Boolean, val touch: Boolean)

class ReaderViewPanZoomGestureOptions(
    val enabled: Boolean,
    val originX: String,
    val originY: String,
    val maxZoom: Double,
    val minDistance: Int,
    val pointerTypes: PointerTypeOptions,
    val resetOnNavigation: Boolean,
)

/** A swipe of at least [minDistance] dp with an enabled pointer type turns the page. */
class ReaderViewSwipeNavigationGestureOptions(val minDistance: Int, val pointerTypes: PointerTypeOptions)

class ReaderViewGestureOptions(
    val panZoom: ReaderViewPanZoomGestureOptions,
    val swipeNavigation: ReaderViewSwipeNavigationGestureOptions,
)

class PageProgressionTimelineOptions(val enabled: Boolean, val includeSpine: Boolean, val includeSubDocuments: Boolean)

class ReaderViewTransformManagerOptions(
    val minScale: Double?,
    val maxScale: Double?,
    val origin: String?,
    val animationDuration: Int,
    val resetOnNavigation: Boolean,
)

/** Font families used for the CSS generic families. */
class PublicationStyleFontDefaults(
    val cursive: String,
    val monospace: String,
    val sansSerif: String,
    val serif: String,
    val fantasy: String,
    val systemUi: String,
)

/** A font the publication may use, [fontData] in Base64. */
class PublicationStyleFontFace(val fontFamily: String, val mediaType: MediaType, val fontData: String)

/** Sets [fontFamily] on the elements matched by [elementSelector]; an empty family leaves the book's fonts. */
class PublicationStyleFontSelector(val fontFamily: String, val elementSelector: String)

class PublicationStyleFontSet(
    val fontFamilyDefaults: PublicationStyleFontDefaults,
    val customFontFaces: List<PublicationStyleFontFace>,
    val customFontFamilySelectors: List<PublicationStyleFontSelector>,
)

class PublicationStylePalette(
    val accentColor: String,
    val surfaceColor: String,
    val backgroundColor: String,
    val textColor: String,
    val secondaryTextColor: String,
)

class PublicationStyleOptions(
    val fonts: PublicationStyleFontSet,
    val fontSizeScaleFactor: Double,
    val lineHeightScaleFactor: Double,
    val pageMargins: RectMargins,
    val palette: PublicationStylePalette?,
)

class ReaderViewOptions(
    val pageSpreadMinAspectRatio: Double,
    val pageProgressionDirection: ReaderViewPageProgressionDirection,
    val defaultStartPageSpreadSlot: ReaderViewOptionsDefaultStartPageSpreadSlot,
    val verticalScroll: Boolean,
    val maxPageWidth: Length?,
    val maxPageHeight: Length?,
    val gestureOptions: ReaderViewGestureOptions,
    val pageProgressionTimelineOptions: PageProgressionTimelineOptions,
    val publicationStyleOptions: PublicationStyleOptions,
    val visibleContentDebounceMs: Int,
    val contentLoadTimeoutMs: Int?,
    val navigationAnimationDurationMs: Int,
    val transformManagerOptions: ReaderViewTransformManagerOptions,
)

class ReaderPublicationClipboardOptions {
    companion object {
        fun parse(node: ObjectNode) = ReaderPublicationClipboardOptions()
    }

    fun serialize(gen: JsonGenerator) {}

    override fun equals(other: Any?) = other is ReaderPublicationClipboardOptions

    override fun hashCode() = javaClass.hashCode()
}
