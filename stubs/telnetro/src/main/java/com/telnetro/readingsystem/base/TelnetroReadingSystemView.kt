// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the view the app's
// layout holds. A WebView shows the current document; the publication's other files (styles, images) are served to
// it from the publication's ResourceProvider; links become navigation intents; a tap that no link takes becomes a
// NOT_PROCESSED click, a horizontal swipe turns the page. Written from the app's calls; plain, no vendor code.
package com.telnetro.readingsystem.base

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import java.io.ByteArrayInputStream
import kotlin.math.abs

class TelnetroReadingSystemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val webView: WebView? = if (isInEditMode) null else WebView(context)

    private val engine by lazy { ReadingSystemEngine(this) }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1 ?: return false).x
            return abs(dx) > abs(e2.y - e1.y) && engine.readerView.swipe(dx, resources.displayMetrics.density)
        }
    })

    init {
        webView?.let {
            it.webViewClient = Client()
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun getReadingSystemEngine(): ReadingSystemEngine = engine

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestures.onTouchEvent(ev)
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestures.onTouchEvent(event)
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        engine.readerView.click(webView?.hitTestResult?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE)
        return true
    }

    internal fun showContent(document: ReaderDocument?, html: String) {
        val webView = webView ?: return
        webView.settings.javaScriptEnabled = document?.publication?.options?.allowDocumentScripting == true
        webView.loadDataWithBaseURL(document?.let { "https://$HOST/" + Uri.encode(it.href, "/") }, html, "text/html", "UTF-8", null)
    }

    /** "<path>[#<id>]" of a URL inside the shown publication, null for any other URL. */
    private fun pathOf(uri: Uri): String? =
        if (uri.scheme == "https" && uri.host == HOST) uri.path.orEmpty().removePrefix("/") + (uri.fragment?.let { "#$it" } ?: "") else null

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            engine.readerView.linkActivated(pathOf(request.url))
            return true
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val path = pathOf(request.url)?.substringBefore('#') ?: return null
            return try {
                val response = engine.readerView.shownPublication!!.resource(path)
                WebResourceResponse(response.metadata.mimeType?.substringBefore(';') ?: "application/octet-stream", null, response.asInputStream())
            } catch (e: Exception) {
                WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", emptyMap(), ByteArrayInputStream(ByteArray(0)))
            }
        }
    }

    private companion object {
        const val HOST = "publication.telnetro.invalid"
    }
}
