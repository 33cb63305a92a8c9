/*
 * Serves byte ranges of a remote file over HTTP with OkHttp, sending a bearer access token and a
 * reading token on every request. Construction blocks on a HEAD request to learn the size from
 * Content-Length, so creating an instance does network I/O and throws if the URL does not parse or
 * the request fails. fetchChunk then blocks on a ranged GET, accepts only a 206 reply and returns
 * the body bytes. Both request kinds share one client, whose logging interceptor redacts the two
 * credential headers.
 */
package com.dalnevia.presentation.telnetro.dataaccess

import android.util.Log
import com.telnetro.core.io.RandomAccessDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

private const val TAG = "HttpRandomAccessDataSource"

class HttpRandomAccessDataSource (private val url: String,
                                  private val accessToken: String,
                                  private val readerToken: String): RandomAccessDataSource {

    // Credentials are masked so they never reach the log output
    val logger = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply {
        redactHeader("Authorization")
        redactHeader("X-Reading-Token")
    }

    /**
     * Stays 0 when Content-Length is absent or not a number.
     */
    override var size: Long = 0
    private val client = OkHttpClient.Builder().addInterceptor(logger)
        .connectTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Property initializers run in declaration order, so logger and client already exist when this
     * block calls fetchSize.
     */
    init {
        fetchSize()
    }

    override fun fetchChunk(startOffset: Long, endOffset: Long): ByteArray {
        return runBlocking(Dispatchers.IO) {
            val request = Request.Builder().get()
                .url(url)
                .addHeader("Authorization", "Bearer $accessToken")
                .addHeader("X-Reading-Token", readerToken)
                .addHeader("Range", "bytes=$startOffset-${endOffset - 1}")
                .build()

            val response = client.newCall(request).execute()

            if (!response.isSuccessful) {
                throw IOException("request failed: ${response.body?.string()}")
            }

            // A plain 200 would carry the whole file rather than the requested slice, so it is
            // rejected.
            if (response.code != 206) {
                response.close()
                throw IOException("Server does not support range request. Got an unexpected response code: ${response.code}")
            }

            return@runBlocking response.body?.bytes() ?: throw Exception("body was null")
        }
    }

    private fun fetchSize() = runBlocking(Dispatchers.IO) {
        val url = url.toHttpUrlOrNull() ?: throw Exception()
        val request = getRequest(url, "HEAD").build()

        // HEAD failures are logged and thrown from the constructor, as is an unparsable url.
        try {
            val response: Response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                throw IOException("request failed : " + response.message)
            }

            val lenHeader = response.headers["Content-Length"]
            size = lenHeader?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            throw e
        }
    }

    private fun getRequest(url: HttpUrl, method: String): Request.Builder {
        val request = Request.Builder().get()
            .url(url)

        // This replaces the get() set above, and the null body suits HEAD.
        request.method(method, null)
        request.addHeader("Authorization", "Bearer $accessToken")
        request.addHeader("X-Reading-Token", readerToken)

        return request
    }

}
