package com.dalnevia.presentation.telnetro.extensions

import android.content.ContentResolver
import android.net.Uri
import com.telnetro.core.publication.base.PublicationType

/**
 * Derives the publication type from the MIME type reported by the ContentResolver.
 */
fun Uri.getPublicationType(contentResolver: ContentResolver): PublicationType? {
    val mimeType = contentResolver.getType(this)
    // Substring match, so any MIME type containing "epub" or "pdf" qualifies; unknown or
    // unresolvable types give null.
    return when {
        mimeType == null -> null
        mimeType.contains("epub") -> PublicationType.EPUB
        mimeType.contains("pdf") -> PublicationType.PDF
        else -> null
    }
}
