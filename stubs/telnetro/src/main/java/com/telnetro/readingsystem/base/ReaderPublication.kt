// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): a loaded EPUB, its
// spine documents, its navigation (table of contents) and content locations. A location is ordered by spine
// document, then by where the element its selector names starts in that document. Documents are read through the
// publication's ResourceProvider and kept once read. Written from the app's calls; plain, no vendor code.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.locator.SimpleLocatorData
import com.telnetro.core.publication.base.SourcePublication
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubPackage
import com.telnetro.readingsystem.formatadapter.epub.EpubPackageReader
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubTocEntry
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

enum class NavigationCollectionType {
    TOC,
}

/** [title] is [textContent], the entry's label. */
class ReaderPublicationNavigationItemData(
    val textContent: String,
    val locator: SimpleLocatorData?,
    val children: List<ReaderPublicationNavigationItemData>,
) {
    val title: String
        get() = textContent
}

class ReaderPublicationNavigationCollection(
    val type: NavigationCollectionType,
    val children: List<ReaderPublicationNavigationItemData>,
)

class ReaderPublicationNavigationData(val navigationCollections: List<ReaderPublicationNavigationCollection>)

class FetchNavigationItemReferencesOptions

/** A navigation item whose range holds a content location. */
class NavigationItemReference(val title: String, val locator: SimpleLocatorData)

/** A navigation item by collection and 1-based position in the collection's pre-order. */
class NavigationItemReferenceData(val collectionType: NavigationCollectionType, val navigationItemId: Int)

class FetchNavigationItemReferencesResultData(
    val itemsInRange: List<NavigationItemReferenceData>,
    val itemsBefore: List<NavigationItemReferenceData>,
)

/** A spine item: [href] is its path as the resource provider is asked for it. */
class ReaderDocument internal constructor(
    val publication: ReaderPublication,
    val index: Int,
    val href: String,
    val mediaType: String?,
)

internal class ContentPosition(val index: Int, val offset: Int) : Comparable<ContentPosition> {
    override fun compareTo(other: ContentPosition) =
        compareValuesBy(this, other, ContentPosition::index, ContentPosition::offset)
}

class ReaderPublication internal constructor(
    private val resourceProvider: ResourceProvider,
    private val epub: EpubPackage,
    val options: EpubReaderPublicationOptions,
    val readingSessionOptions: ReadingSessionOptions,
    internal val scope: CoroutineScope,
    spineIndexes: (Int) -> Boolean,
) {
    val defaultLocatorUrl: String = options.defaultLocatorUrl ?: epub.packagePath

    val sourcePublication = SourcePublication(epub.title, epub.layout)

    val spine: List<ReaderDocument> = epub.spine.withIndex().filter { spineIndexes(it.index) }
        .mapIndexed { i, item -> ReaderDocument(this, i, item.value.path, item.value.mediaType) }

    private val texts = ConcurrentHashMap<String, String>()

    @Volatile
    private var toc: List<ReaderPublicationNavigationItemData>? = null

    fun getContentLocation(locatorData: SimpleLocatorData) = ReaderContentLocation(this, locatorData)

    suspend fun fetchTocNavigation(): TelnetroResult<ReaderPublicationNavigationCollection> =
        try {
            TelnetroResult.Success(ReaderPublicationNavigationCollection(NavigationCollectionType.TOC, tocItems()))
        } catch (e: TelnetroException) {
            TelnetroResult.Error(e)
        }

    suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigationData> =
        when (val toc = fetchTocNavigation()) {
            is TelnetroResult.Success -> TelnetroResult.Success(ReaderPublicationNavigationData(listOf(toc.data)))
            is TelnetroResult.Error -> toc
        }

    internal suspend fun tocItems(): List<ReaderPublicationNavigationItemData> =
        toc ?: io { EpubPackageReader.readToc(resourceProvider, epub) }.map { item(it) }.also { toc = it }

    private fun item(entry: EpubTocEntry): ReaderPublicationNavigationItemData = ReaderPublicationNavigationItemData(
        entry.title,
        entry.target?.let { SimpleLocatorData(defaultLocatorUrl, listOf(it)) },
        entry.children.map { item(it) },
    )

    /** A file of the publication, for the WebView showing it. */
    internal fun resource(path: String) = resourceProvider.fetch(path, ResourceRequestOptions())

    internal fun document(selector: String): ReaderDocument? = selector.substringBefore('#').let { path ->
        spine.firstOrNull { it.href == path }
    }

    /** The document's text, read once through the resource provider. */
    internal suspend fun documentText(document: ReaderDocument): String = texts[document.href]
        ?: io { EpubPackageReader.readText(resourceProvider, document.href, document.mediaType) }
            .also { texts[document.href] = it }

    /** Where [selector] points; the element offset is looked up only in the document at [offsetIn] when given. */
    internal suspend fun position(selector: String, offsetIn: Int? = null): ContentPosition? {
        val document = document(selector) ?: return null
        val fragment = selector.substringAfter('#', "")
        if (fragment.isEmpty() || (offsetIn != null && offsetIn != document.index)) return ContentPosition(document.index, 0)
        return ContentPosition(document.index, ContentText.elementStart(documentText(document), fragment) ?: 0)
    }

    internal suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: TelnetroException) {
            throw e
        } catch (e: Exception) {
            throw TelnetroException(e.message ?: e.toString(), e)
        }
    }
}

class ReaderContentLocation internal constructor(
    private val publication: ReaderPublication,
    val locatorData: SimpleLocatorData,
) {
    val contentResolver = ReaderContentResolver(publication, locatorData)

    private suspend fun here(): ContentPosition {
        val selector = locatorData.locatorSelector ?: throw TelnetroException("The locator has no selector")
        return publication.position(selector) ?: throw TelnetroException("$selector is not in the publication")
    }

    /**
     * Calls [onSuccess] on the main thread with the table-of-contents entry holding this location: the last one
     * starting at or before it, else the first; a publication without usable entries gives its document's title.
     */
    fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: (List<NavigationItemReference>?) -> Unit,
        onFailure: (TelnetroException) -> Unit,
    ) {
        publication.scope.launch {
            val reference = try {
                reference()
            } catch (e: TelnetroException) {
                onFailure(e)
                return@launch
            }
            onSuccess(listOf(reference))
        }
    }

    private suspend fun reference(): NavigationItemReference {
        val here = here()
        val entries = ArrayList<ReaderPublicationNavigationItemData>()
        fun flatten(items: List<ReaderPublicationNavigationItemData>): Unit =
            items.forEach { entries.add(it); flatten(it.children) }
        flatten(runCatching { publication.tocItems() }.getOrDefault(emptyList()))
        var first: ReaderPublicationNavigationItemData? = null
        var best: Pair<ReaderPublicationNavigationItemData, ContentPosition>? = null
        for (entry in entries) {
            val position = entry.locator?.locatorSelector?.let { publication.position(it, here.index) } ?: continue
            if (first == null) first = entry
            if (position <= here && (best == null || position >= best.second)) best = entry to position
        }
        (best?.first ?: first)?.let { return NavigationItemReference(it.title, it.locator!!) }
        val document = publication.spine[here.index]
        val title = ContentText.title(publication.documentText(document))?.takeIf { it.isNotBlank() } ?: document.href
        return NavigationItemReference(title, SimpleLocatorData(publication.defaultLocatorUrl, listOf(document.href)))
    }

    suspend fun isBefore(other: SimpleLocatorData): TelnetroResult<Boolean> = try {
        val otherSelector = other.locatorSelector ?: throw TelnetroException("The locator has no selector")
        val there = publication.position(otherSelector) ?: throw TelnetroException("$otherSelector is not in the publication")
        TelnetroResult.Success(here() < there)
    } catch (e: TelnetroException) {
        TelnetroResult.Error(e)
    }
}

class ReaderContentResolver internal constructor(
    private val publication: ReaderPublication,
    private val locatorData: SimpleLocatorData,
) {
    /** Up to [maxLength] characters of the document's text from the located element on; null if unreadable. */
    suspend fun fetchTextContentAfter(maxLength: Int): String? {
        val selector = locatorData.locatorSelector ?: return null
        val document = publication.document(selector) ?: return null
        val text = try {
            publication.documentText(document)
        } catch (e: TelnetroException) {
            return null
        }
        val start = ContentText.elementStart(text, selector.substringAfter('#', "")) ?: 0
        return ContentText.plain(text.substring(start)).take(maxLength)
    }
}

/** Text helpers over (X)HTML source. */
internal object ContentText {
    private val entities = mapOf("lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to " ", "amp" to "&")

    /** Start of the tag of the element with id [id]; null if there is none. */
    fun elementStart(html: String, id: String): Int? {
        if (id.isEmpty()) return null
        val match = Regex("\\sid\\s*=\\s*[\"']${Regex.escape(id)}[\"']").find(html) ?: return null
        return html.lastIndexOf('<', match.range.first).takeIf { it >= 0 }
    }

    fun title(html: String): String? =
        Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).find(html)
            ?.groupValues?.get(1)?.let { plain(it) }

    /** The text of [html] without head, scripts, styles, comments and tags, entities decoded, spaces collapsed. */
    fun plain(html: String): String {
        val options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        val text = html.replace(Regex("<!--.*?-->", options), " ")
            .replace(Regex("<(head|script|style)\\b.*?</\\1\\s*>", options), " ")
            .replace(Regex("<[^>]*>"), " ")
            .replace(Regex("&(#x[0-9a-fA-F]+|#[0-9]+|[a-zA-Z]+);")) { m ->
                val name = m.groupValues[1]
                when {
                    name.startsWith("#x") -> name.drop(2).toIntOrNull(16)?.let { String(Character.toChars(it)) }
                    name.startsWith("#") -> name.drop(1).toIntOrNull()?.let { String(Character.toChars(it)) }
                    else -> entities[name]
                } ?: m.value
            }
        return text.replace(Regex("\\s+"), " ").trim()
    }
}
