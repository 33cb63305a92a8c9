// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): what the engine tells
// about a loaded source publication. Written from the app's calls; plain, no vendor code.
package com.telnetro.core.publication.base

enum class ContentDocumentLayout {
    REFLOWABLE,
    PRE_PAGINATED,
}

enum class PublicationType {
    EPUB,
    PDF,
}

/** [defaultLayout] comes from the package document's rendition:layout. */
class SourcePublication(val title: String?, val defaultLayout: ContentDocumentLayout)
