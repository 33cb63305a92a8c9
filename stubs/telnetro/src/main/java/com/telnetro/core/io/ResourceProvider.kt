// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the resource access
// interfaces the app implements (StreamedResourceProvider, BookResourceResponse, HttpRandomAccessDataSource).
// The engine reads every file of a publication through a ResourceProvider. Plain, no vendor code.
package com.telnetro.core.io

import com.telnetro.core.io.base.ResourceMetadata
import java.io.InputStream

interface ResourceProvider {
    /** The publication's files when the provider knows them up front, else null. */
    val resourceManifest: List<ResourceMetadata>?

    fun fetch(path: String, options: ResourceRequestOptions): ResourceResponse

    fun fetchMetadata(path: String, options: ResourceRequestOptions): ResourceMetadata
}

interface ResourceResponse {
    val metadata: ResourceMetadata

    fun abort()

    fun asBytes(): ByteArray

    fun asInputStream(): InputStream
}

/** Byte range of a request; [end] is exclusive, null reads to the end. */
class ResourceRequestRange(val start: Long, val end: Long? = null)

/** [accept] lists acceptable media types, most wanted first; null for any. */
class ResourceRequestOptions(val accept: List<String>? = null, val range: ResourceRequestRange? = null)

interface RandomAccessDataSource {
    val size: Long

    /** Bytes from [startOffset] to [endOffset], end exclusive. */
    fun fetchChunk(startOffset: Long, endOffset: Long): ByteArray
}
