/*
 * Serves book resources to the reader from two sources. Paths matching a fixed set of EPUB
 * packaging files are answered case-insensitively from in-memory stubs, and every other path is
 * requested over HTTP at baseUrl + path. fetch sends a GET carrying Accept and Range from the
 * request options and returns header-derived metadata with the unread body stream. fetchMetadata
 * sends a HEAD and returns only the metadata. Both build requests through getRequest, which
 * rejects expired JWTs and attaches both tokens. Each network call runs on the IO dispatcher
 * inside runBlocking, so the caller's thread waits for the response.
 */
package com.dalnevia.presentation.telnetro.dataaccess

import com.auth0.android.jwt.JWT
import com.dalnevia.data.datasource.api.exceptions.ApiException
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.base.ResourceMetadata
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class StreamedResourceProvider (val baseUrl: String, val accessToken: String, val readerToken: String) : ResourceProvider {

    override val resourceManifest: List<ResourceMetadata>? = null

    /**
     * Keys are lowercase, which is why each lookup lower-cases the requested path.
     */
    private var stubs: Map<String, String> = epubStubs

    // Tokens are kept out of the logged request headers
    val logger = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply {
        redactHeader("Authorization")
        redactHeader("X-Reading-Token")
    }

    private val client = OkHttpClient.Builder()
        .addInterceptor(logger)
        .connectTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    override fun fetch(path: String, options: ResourceRequestOptions): ResourceResponse {
        println("fetching resource: $path")
        // For example, "META-INF/container.xml" becomes "meta-inf/container.xml" and is served
        // locally with no network call and no token check.
        val stub = stubs[path.lowercase()]
        if (stub != null) return BookResourceResponse(
            ResourceMetadata(false, url = path),
            stub.toByteArray().inputStream()
        )

        return runBlocking(Dispatchers.IO) {
            // The path is appended to baseUrl as-is, with no separator added between them.
            val url = (baseUrl + path).toHttpUrlOrNull() ?: throw Exception()

            val req = getRequest(url, "GET")
                .also { addHeadersTo(it, options) }
                .build()

            val response = client.newCall(req).execute()

            if (!response.isSuccessful) throw IOException("request failed: ${response.body?.string()}")
            val metadata = metadataFrom(path, response)
            // The stream is returned unread, so the caller consumes the body from the open
            // response.
            val body = response.body!!.byteStream()

            BookResourceResponse(metadata, body)
        }
    }

    @Throws(InterruptedException::class)
    override fun fetchMetadata(path: String, options: ResourceRequestOptions): ResourceMetadata {
        println("fetching metadata: $path")
        if (stubs.containsKey(path.lowercase()))
            return ResourceMetadata(false, url = path)

        return runBlocking(Dispatchers.IO) {
            val url = (baseUrl + path).toHttpUrlOrNull() ?: throw Exception()

            val req = getRequest(url, "HEAD")
                .build()

            val response = client.newCall(req).execute()

            if (!response.isSuccessful) throw IOException("request failed: ${response.body}")

            metadataFrom(path, response)
        }
    }

    /**
     * Only the first value of each named header is used, and when no Content-Length entry is found
     * contentLength falls back to the length the body reports.
     */
    private fun metadataFrom(path: String, response: Response): ResourceMetadata {
        val headers = response.headers.toMultimap()

        return ResourceMetadata(
            acceptsByteRanges = headers["Accept-Ranges"]?.get(0) == "bytes",
            mimeType = headers["Content-Type"]?.get(0),
            url = path,
            contentLength = headers["Content-Length"]?.get(0)?.toLong() ?: response.body?.contentLength(),
        )
    }

    @Throws(ApiException.AuthException::class)
    private fun getRequest(url: HttpUrl, method: String): Request.Builder {
        // Both tokens are checked before anything is built, with zero leeway, so a token past its
        // expiry time by any amount blocks the request.
        if (isExpired(accessToken) || isExpired(readerToken)) throw ApiException.AuthException("request token expired: $url")

        // The later method(method, null) call replaces the method set by get(), so one builder
        // serves both GET and HEAD.
        val builder = Request.Builder()
            .get()
            .url(url)
            .method(method, null)
            .addHeader("Authorization", "Bearer $accessToken")
            .addHeader("X-Reading-Token", readerToken)

        return builder
    }

    private fun addHeadersTo(req: Request.Builder, options: ResourceRequestOptions) {
        // Only the first Accept value is sent, and any further values are just printed.
        options.accept?.first()?.also {
            req.addHeader("Accept", it)
            if (options.accept!!.size > 1) println("more than 1 accept header")
        }

        // The range end is exclusive but the HTTP Range header is inclusive: start 0 and end 1024
        // give "bytes=0-1023". Without an end, no Range header is sent.
        options.range?.end?.also { end ->
            val range = options.range!!
            req.addHeader("Range", "bytes=${range.start}-${end-1}")
        }
    }

    private fun isExpired(token: String): Boolean =
        JWT(token).isExpired(0)

    companion object {
        // container.xml names content.opf at the root as the package document, and because no stub
        // covers that path it is fetched from the server.
        val epubStubs = mapOf(
            "mimetype" to "application/epub+zip",
            "meta-inf/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="content.opf" media-type="application/oebps-package+xml" /></rootfiles></container>""",
            "meta-inf/com.apple.ibooks.display-options.xml" to "",
            "meta-inf/encryption.xml" to "",
        )
    }
}
