// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): reads an EPUB through a
// ResourceProvider: META-INF/container.xml, the package document (metadata, manifest, spine, rendition:layout) and
// the table of contents from the EPUB 3 navigation document or, failing that, the EPUB 2 NCX. Paths are those the
// provider is asked for. Plain, no vendor code.
package com.telnetro.readingsystem.formatadapter.epub

import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.publication.base.ContentDocumentLayout
import com.telnetro.readingsystem.exception.TelnetroException
import java.io.StringReader
import java.net.URLDecoder
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.xml.sax.InputSource

internal class EpubManifestItem(val id: String, val path: String, val mediaType: String?, val properties: Set<String>)

/** One table-of-contents entry; [target] is "<path>[#<id>]", null for a heading without a link. */
internal class EpubTocEntry(val title: String, val target: String?, val children: List<EpubTocEntry>)

internal class EpubPackage(
    val packagePath: String,
    val title: String?,
    val layout: ContentDocumentLayout,
    val spine: List<EpubManifestItem>,
    val navPath: String?,
    val ncxPath: String?,
)

internal object EpubPackageReader {
    private const val OPS_NS = "http://www.idpf.org/2007/ops"

    fun readText(provider: ResourceProvider, path: String, accept: String? = null): String =
        String(provider.fetch(path, ResourceRequestOptions(accept = accept?.let { listOf(it) })).asBytes(), Charsets.UTF_8)

    fun read(provider: ResourceProvider, contentDirectory: String): EpubPackage {
        val container = parse(readText(provider, contentDirectory + "META-INF/container.xml"))
        val packagePath = contentDirectory + (elements(container, "rootfile").firstOrNull()?.getAttribute("full-path")
            ?.takeIf { it.isNotEmpty() } ?: throw TelnetroException("container.xml names no package document"))
        val opf = parse(readText(provider, packagePath, "application/oebps-package+xml"))
        if (opf.documentElement.localName != "package") throw TelnetroException("$packagePath is not a package document")
        val manifest = elements(opf, "item").associate { item ->
            val id = item.getAttribute("id")
            id to EpubManifestItem(
                id,
                resolve(packagePath, item.getAttribute("href")) ?: "",
                item.getAttribute("media-type").ifEmpty { null },
                item.getAttribute("properties").split(' ').filter { it.isNotEmpty() }.toSet(),
            )
        }
        val spineElement = elements(opf, "spine").firstOrNull() ?: throw TelnetroException("package document has no spine")
        val spine = elements(spineElement, "itemref").mapNotNull { manifest[it.getAttribute("idref")] }
        if (spine.isEmpty()) throw TelnetroException("package document has an empty spine")
        val layout = elements(opf, "meta").firstOrNull { it.getAttribute("property") == "rendition:layout" }?.textContent?.trim()
        return EpubPackage(
            packagePath = packagePath,
            title = elements(opf, "title").firstOrNull()?.textContent?.trim(),
            layout = if (layout == "pre-paginated") ContentDocumentLayout.PRE_PAGINATED else ContentDocumentLayout.REFLOWABLE,
            spine = spine,
            navPath = manifest.values.firstOrNull { "nav" in it.properties }?.path,
            ncxPath = (manifest[spineElement.getAttribute("toc")] ?: manifest.values.firstOrNull {
                it.mediaType == "application/x-dtbncx+xml"
            })?.path,
        )
    }

    /** The navigation document's toc nav, else the NCX's navMap; empty when the publication has neither. */
    fun readToc(provider: ResourceProvider, epub: EpubPackage): List<EpubTocEntry> {
        val navPath = epub.navPath
        if (navPath != null) {
            val fromNav = runCatching {
                val nav = elements(parse(readText(provider, navPath)), "nav").firstOrNull {
                    "toc" in it.getAttributeNS(OPS_NS, "type").split(' ')
                }
                nav?.let { children(it, "ol").firstOrNull() }?.let { navList(navPath, it) }
            }.getOrNull()
            if (fromNav != null || epub.ncxPath == null) return fromNav ?: emptyList()
        }
        val ncxPath = epub.ncxPath ?: return emptyList()
        val navMap = elements(parse(readText(provider, ncxPath)), "navMap").firstOrNull() ?: return emptyList()
        return navPoints(ncxPath, navMap)
    }

    private fun navList(base: String, ol: Element): List<EpubTocEntry> = children(ol, "li").map { li ->
        val label = li.childElements().firstOrNull { it.localName == "a" || it.localName == "span" }
        EpubTocEntry(
            title = label?.textContent?.replace(Regex("\\s+"), " ")?.trim() ?: "",
            target = label?.takeIf { it.localName == "a" }?.getAttribute("href")?.let { resolve(base, it) },
            children = children(li, "ol").firstOrNull()?.let { navList(base, it) } ?: emptyList(),
        )
    }

    private fun navPoints(base: String, parent: Element): List<EpubTocEntry> = children(parent, "navPoint").map { point ->
        EpubTocEntry(
            title = children(point, "navLabel").firstOrNull()?.let { children(it, "text").firstOrNull() }
                ?.textContent?.replace(Regex("\\s+"), " ")?.trim() ?: "",
            target = children(point, "content").firstOrNull()?.getAttribute("src")?.let { resolve(base, it) },
            children = navPoints(base, point),
        )
    }

    /**
     * Resolves [href] against the file [base] into "<path>[#<id>]", decoding %-escapes; null for an absolute URL
     * (another scheme or host).
     */
    fun resolve(base: String, href: String): String? {
        if (Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:").containsMatchIn(href) || href.startsWith("//")) return null
        val fragment = href.substringAfter('#', "").takeIf { '#' in href }
        val relative = URLDecoder.decode(href.substringBefore('#').substringBefore('?').replace("+", "%2B"), "UTF-8")
        val segments = if (relative.isEmpty()) {
            base.split('/')
        } else {
            (if (relative.startsWith("/")) emptyList() else base.split('/').dropLast(1)) + relative.split('/')
        }
        val path = ArrayDeque<String>()
        for (segment in segments) {
            when (segment) {
                "", "." -> Unit
                ".." -> path.removeLastOrNull()
                else -> path.addLast(segment)
            }
        }
        return path.joinToString("/") + (fragment?.let { "#$it" } ?: "")
    }

    private fun parse(xml: String): Document {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val builder = factory.newDocumentBuilder()
        // DTDs named by older NCX and XHTML files are never fetched.
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        return try {
            builder.parse(InputSource(StringReader(xml.trimStart('\uFEFF', ' ', '\n', '\r', '\t'))))
        } catch (e: Exception) {
            throw TelnetroException("Malformed XML: ${e.message}", e)
        }
    }

    private fun elements(document: Document, localName: String): List<Element> =
        document.getElementsByTagNameNS("*", localName).let { list -> (0 until list.length).map { list.item(it) as Element } }

    private fun elements(parent: Element, localName: String): List<Element> =
        parent.getElementsByTagNameNS("*", localName).let { list -> (0 until list.length).map { list.item(it) as Element } }

    private fun Element.childElements(): List<Element> =
        (0 until childNodes.length).mapNotNull { childNodes.item(it) as? Element }

    private fun children(parent: Element, localName: String): List<Element> =
        parent.childElements().filter { it.localName == localName }
}
