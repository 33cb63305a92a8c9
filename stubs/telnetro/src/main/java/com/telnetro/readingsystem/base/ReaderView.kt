// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the reader view. It
// keeps the reader documents (a publication's spine), the reading position as a locator, the renderers with their
// media queries and the last options; it moves by goTo / goToStart / next / previous (one page per spine document),
// shows the document in the TelnetroReadingSystemView's WebView with the style options applied as CSS, and calls the
// listeners on the main thread. Written from the app's calls; plain, no vendor code.
package com.telnetro.readingsystem.base

import android.content.res.Configuration
import com.telnetro.core.base.Length
import com.telnetro.core.base.LengthUnit
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

sealed class Renderer {
    class Stack(val rendererOptions: StackRendererOptions) : Renderer()

    class FlipBook(val rendererOptions: FlipBookRendererOptions) : Renderer()

    internal val backgroundColor: String
        get() = when (this) {
            is Stack -> rendererOptions.backgroundColor
            is FlipBook -> rendererOptions.backgroundColor
        }
}

enum class ReaderDocumentEventState {
    NOT_PROCESSED,
    PROCESSED,
}

/** A tap; PROCESSED when the document handled it (a link). */
class MouseEngineEventData(val readerDocumentEventState: ReaderDocumentEventState)

/** A link was followed: [internalNavigation] when it leads into the publication, then [locator] is its target. */
class NavigationIntentEngineEventData(val internalNavigation: Boolean, val locator: SimpleLocatorData?)

class ReaderView internal constructor(private val view: TelnetroReadingSystemView, private val scope: CoroutineScope) {
    private val renderingListeners = CopyOnWriteArrayList<OnRenderingStateChangedListener>()
    private val positionListeners = CopyOnWriteArrayList<OnReadingPositionChangedListener>()
    private val navigationIntentListeners = CopyOnWriteArrayList<OnNavigationIntentEventListener>()
    private val mouseListeners = CopyOnWriteArrayList<OnMouseEventListener>()
    private val rendererQueries = ArrayList<Pair<Renderer, String?>>()
    private var contentOnLoading = ""
    private var currentOptions: ReaderViewOptions? = null
    private var documents: List<ReaderDocument> = emptyList()
    private var current: ReaderDocument? = null
    private var currentSelector: String? = null
    private var rerenderPending = false

    val options: ReaderViewOptions?
        get() = currentOptions

    val renderers: List<Renderer>
        get() = rendererQueries.map { it.first }

    internal val shownPublication: ReaderPublication?
        get() = (current ?: documents.firstOrNull())?.publication

    fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingListeners.add(listener)
    }

    fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        positionListeners.add(listener)
    }

    fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.add(listener)
    }

    fun addOnMouseEventListener(listener: OnMouseEventListener) {
        mouseListeners.add(listener)
    }

    /** HTML shown while the reader documents are set and nothing is rendered yet. */
    fun setContentOnLoading(content: String) {
        contentOnLoading = content
    }

    /** The last added renderer whose media query matches (or that has none) draws the pages. */
    fun addRenderer(renderer: Renderer, mediaQuery: String? = null) {
        rendererQueries.add(renderer to mediaQuery)
        rerender()
    }

    fun removeRenderer(renderer: Renderer) {
        rendererQueries.removeAll { it.first === renderer }
        rerender()
    }

    fun setOptions(options: ReaderViewOptions) {
        currentOptions = options
        rerender()
    }

    fun setReaderDocuments(documents: List<ReaderDocument>) {
        this.documents = documents
        current = null
        currentSelector = null
        view.showContent(null, contentOnLoading)
    }

    suspend fun goTo(locatorData: SimpleLocatorData): TelnetroResult<SimpleLocatorData> {
        val selector = locatorData.locatorSelector ?: return failure("The locator has no selector")
        val path = selector.substringBefore('#')
        val document = documents.firstOrNull { it.href == path } ?: return failure("$selector is not in the reader documents")
        return moveTo(document, selector)
    }

    suspend fun goToStart(): TelnetroResult<SimpleLocatorData> =
        documents.firstOrNull()?.let { moveTo(it, it.href) } ?: failure("There are no reader documents")

    suspend fun next(): TelnetroResult<SimpleLocatorData> = step(1)

    suspend fun previous(): TelnetroResult<SimpleLocatorData> = step(-1)

    private suspend fun step(by: Int): TelnetroResult<SimpleLocatorData> {
        val shown = current ?: return failure("Nothing is shown")
        val document = documents.getOrNull(documents.indexOf(shown) + by)
            ?: return failure(if (by > 0) "At the end of the publication" else "At the start of the publication")
        return moveTo(document, document.href)
    }

    private fun failure(message: String) = TelnetroResult.Error(TelnetroException(message))

    private suspend fun moveTo(document: ReaderDocument, selector: String): TelnetroResult<SimpleLocatorData> =
        withContext(Dispatchers.Main.immediate) {
            show(document, selector)?.let { return@withContext TelnetroResult.Error(it) }
            current = document
            currentSelector = selector
            val locator = SimpleLocatorData(document.publication.defaultLocatorUrl, listOf(selector))
            positionListeners.forEach { it.onReadingPositionChanged(locator) }
            TelnetroResult.Success(locator)
        }

    /** Renders [selector]'s document; the failure if it could not be read. */
    private suspend fun show(document: ReaderDocument, selector: String): TelnetroException? {
        renderingListeners.forEach { it.onVisibleContentRendering() }
        val failure = try {
            val html = document.publication.documentText(document)
            view.showContent(document, styled(html, document.publication, selector.substringAfter('#', "")))
            null
        } catch (e: TelnetroException) {
            e
        }
        renderingListeners.forEach { it.onVisibleContentRendered() }
        return failure
    }

    /** Shows the current document again with the new style, once for all changes made in one main-thread turn. */
    private fun rerender() {
        if (current == null || rerenderPending) return
        rerenderPending = true
        scope.launch {
            rerenderPending = false
            val document = current ?: return@launch
            show(document, currentSelector ?: document.href)
        }
    }

    internal fun forget(publication: ReaderPublication) {
        documents = documents.filter { it.publication !== publication }
        if (current?.publication === publication) {
            current = null
            currentSelector = null
        }
    }

    internal fun click(onLink: Boolean) {
        val event = MouseEngineEventData(if (onLink) ReaderDocumentEventState.PROCESSED else ReaderDocumentEventState.NOT_PROCESSED)
        mouseListeners.forEach { it.onClick(event) }
    }

    /** A horizontal swipe of [distance] px; turns the page when the swipe options allow it. */
    internal fun swipe(distance: Float, density: Float): Boolean {
        val swipe = currentOptions?.gestureOptions?.swipeNavigation ?: return false
        if (!swipe.pointerTypes.touch || abs(distance) < swipe.minDistance * density) return false
        scope.launch { if (distance < 0) next() else previous() }
        return true
    }

    /** A followed link: [target] is "<path>[#<id>]" inside the publication, null for a link leaving it. */
    internal fun linkActivated(target: String?) {
        val publication = shownPublication
        val locator = target?.takeIf { publication?.document(it) != null }
            ?.let { SimpleLocatorData(publication!!.defaultLocatorUrl, listOf(it)) }
        val event = NavigationIntentEngineEventData(locator != null, locator)
        navigationIntentListeners.forEach { it.onNavigationIntent(event) }
    }

    private fun activeRenderer(): Renderer? =
        rendererQueries.lastOrNull { (_, query) -> query == null || matches(query) }?.first

    private fun matches(query: String): Boolean {
        val orientation = Regex("\\(\\s*orientation\\s*:\\s*(landscape|portrait)\\s*\\)").matchEntire(query.trim())
            ?.groupValues?.get(1) ?: return false
        val landscape = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        return (orientation == "landscape") == landscape
    }

    private fun styled(html: String, publication: ReaderPublication, fragment: String): String {
        val script = if (fragment.isNotEmpty() && publication.options.allowDocumentScripting) {
            val id = "'" + fragment.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c") + "'"
            "<script>window.addEventListener('load',function(){var e=document.getElementById($id);if(e)e.scrollIntoView();});</script>"
        } else {
            ""
        }
        val insert = "<style>${styleSheet(publication)}</style>$script"
        val head = Regex("</head\\s*>", RegexOption.IGNORE_CASE).find(html) ?: return insert + html
        return html.replaceRange(head.range.first, head.range.first, insert)
    }

    private fun styleSheet(publication: ReaderPublication): String = buildString {
        activeRenderer()?.let { append("html{background-color:${it.backgroundColor};}") }
        currentOptions?.publicationStyleOptions?.let { style ->
            val density = view.resources.displayMetrics.density
            fun css(length: Length) = when (length.unit) {
                LengthUnit.DEVICE_PIXELS -> "${length.value / density}px"
            }
            val margins = style.pageMargins
            append("body{font-size:${style.fontSizeScaleFactor * 100}%;line-height:${style.lineHeightScaleFactor};")
            append("margin:${css(margins.top)} ${css(margins.right)} ${css(margins.bottom)} ${css(margins.left)};}")
            style.palette?.let {
                append("body{background-color:${it.backgroundColor};color:${it.textColor};}a{color:${it.accentColor};}")
            }
            val fonts = style.fonts
            for (selector in fonts.customFontFamilySelectors.filter { it.fontFamily.isNotEmpty() }) {
                fonts.customFontFaces.filter { it.fontFamily == selector.fontFamily }.forEach {
                    append("@font-face{font-family:\"${it.fontFamily}\";src:url(data:${it.mediaType.value};base64,${it.fontData});}")
                }
                val defaults = fonts.fontFamilyDefaults
                val generic = when (selector.fontFamily) {
                    "serif" -> defaults.serif
                    "sans-serif" -> defaults.sansSerif
                    "monospace" -> defaults.monospace
                    "cursive" -> defaults.cursive
                    "fantasy" -> defaults.fantasy
                    "system-ui" -> defaults.systemUi
                    else -> null
                }
                val family = generic?.let { "\"$it\",${selector.fontFamily}" } ?: "\"${selector.fontFamily}\""
                append("${selector.elementSelector}{font-family:$family !important;}")
            }
        }
        publication.options.reflowOptions.plugins.takeIf { it.enabled }?.mediaShrink?.let {
            append("img,svg,video{max-width:${it.maxWidthRatio * 100}%;height:auto;}")
        }
    }
}
