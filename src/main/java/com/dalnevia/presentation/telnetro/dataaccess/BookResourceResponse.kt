/*
 * Wraps resource metadata and an already-open input stream as a ResourceResponse, where the bytes,
 * stream and abort calls all act on that one stream.
 */
package com.dalnevia.presentation.telnetro.dataaccess

import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.base.ResourceMetadata
import java.io.InputStream

class BookResourceResponse (override val metadata: ResourceMetadata, val data: InputStream): ResourceResponse {

    override fun abort() {
        data.close()
    }

    override fun asBytes(): ByteArray {
        // use() closes the stream after reading, so the stream is spent once asBytes returns.
        return asInputStream().use(InputStream::readBytes)
    }

    override fun asInputStream(): InputStream {
        return data
    }

}
