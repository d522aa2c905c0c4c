/*
 * Logs each OkHttp call as one request entry and one response entry, then returns the response
 * unchanged. The level picks the content: NONE skips logging, BASIC gives request and status
 * lines, HEADERS adds headers, BODY adds bodies, and URL_AND_BODY gives lines and bodies without
 * headers. Request bodies are copied into a separate buffer; response bodies are read only through
 * clones, so callers can still read them.
 */
package com.jaltatia.spaces.util

import com.briveza.log.UcLog
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * An OkHttp interceptor which logs request and response information.
 */
class HttpLogger(private val logName: String, var level: HttpLogLevel) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Reads the mutable level once so a concurrent change cannot mix two levels in one call.
        val level = level
        val request = chain.request()
        if (level == HttpLogLevel.NONE) {
            return chain.proceed(request)
        }

        val requestId = request.identityHashString
        // BODY and URL_AND_BODY log bodies; BODY and HEADERS log headers, so URL_AND_BODY never
        // logs headers.
        val logBody = level == HttpLogLevel.BODY || level == HttpLogLevel.URL_AND_BODY
        val logHeaders = level == HttpLogLevel.BODY || level == HttpLogLevel.HEADERS
        val requestBody = request.body

        val requestBuilder = StringBuilder(2048)
        requestBuilder.append("$requestId --> ${request.method} ${request.url}")
        // Without body logging only the declared length is shown, -1 when unknown.
        if (!logBody && requestBody != null) {
            requestBuilder.append(" (${requestBody.contentLength()}-byte body)")
        }
        if (logHeaders) {
            val headers = request.headers
            if (requestBody != null) {
                // When not already present among the headers, include the body's content type and length.
                val contentType = requestBody.contentType()
                if (contentType != null && headers["Content-Type"] == null) {
                    requestBuilder.append("\nContent-Type: $contentType")
                }
                if (requestBody.contentLength() != -1L && headers["Content-Length"] == null) {
                    requestBuilder.append("\nContent-Length: ${requestBody.contentLength()}")
                }
            }

            for (i in 0 until headers.size) {
                // Keep credentials out of the log
                val value = if (headers.name(i).equals(AUTHORIZATION_HEADER, ignoreCase = true)) "<redacted>" else headers.value(i)
                requestBuilder.append("\n${headers.name(i)}: $value")
            }
        }
        if (!logBody || requestBody == null) {
            // If the request body is null or the caller doesn't want the body itself, log nothing.
        } else if (requestBody.isDuplex()) {
            requestBuilder.append("\n--> END ${request.method} (duplex request body omitted)")
        } else if (requestBody.isOneShot()) {
            requestBuilder.append("\n--> END ${request.method} (one-shot body omitted)")
        } else {
            val bodyBuffer = Buffer()
            requestBody.writeTo(bodyBuffer)
            val charset = requestBody.contentCharset

            // For URL_AND_BODY the request body follows the URL on the same line; with BODY a
            // blank line separates it from the headers.
            if (level == HttpLogLevel.URL_AND_BODY) {
                requestBuilder.append(' ')
            } else if (logHeaders) {
                requestBuilder.append("\n\n")
            } else {
                requestBuilder.append('\n')
            }
            requestBuilder.append(bodyBuffer.readString(charset))
        }

        UcLog.d(logName, requestBuilder.toString())

        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            UcLog.w(logName, "$requestId <-- HTTP FAILED: $e")
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body!!
        val contentLength = responseBody.contentLength()

        val responseBuilder = StringBuilder(2048)
        responseBuilder.append("$requestId <-- ${response.code}")
        // Message, URL, duration and length are appended only for a non-empty status message;
        // otherwise just '<-- 200' is logged.
        if (response.message.isNotEmpty()) {
            responseBuilder.append(" ${response.message} ${response.request.url} (${tookMs}ms")
            if (!logBody) {
                responseBuilder.append(", ${if (contentLength != -1L) "$contentLength-byte" else "unknown-length"} body")
            }

            responseBuilder.append(')')
        }

        val headers = response.headers
        if (logHeaders) {
            for (i in 0 until headers.size) {
                responseBuilder.append("\n${headers.name(i)}: ${headers.value(i)}")
            }
        }

        // promisesBody() is false for HEAD requests and for 204 or 304 responses without a length,
        // so those log no body.
        if (!logBody || !response.promisesBody()) {
            // If the response body is excluded or doesn't promise content
        } else {
            // Without headers, as in URL_AND_BODY, the body follows the status line after ': '.
            if (logHeaders) {
                responseBuilder.append('\n')
            } else {
                responseBuilder.append(": ")
            }
            // The buffer stays owned by the response body and is only cloned below, so the caller
            // still reads the full body.
            var source = responseBody.contentBuffer
            var gzippedLength: Long? = null
            // For gzip, the compressed size is kept and a clone is decompressed into a new buffer:
            // 300 gzipped bytes expanding to 1200 end with '1200-byte, 300-gzipped-byte body'.
            if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
                gzippedLength = source.size
                GzipSource(source.clone()).use { gzippedResponseBody ->
                    source = Buffer()
                    source.writeAll(gzippedResponseBody)
                }
            }
            // A declared length of 0 skips the body text; -1, meaning unknown, still logs it.
            if (contentLength != 0L) {
                val charset = responseBody.contentCharset
                responseBuilder.append(source.clone().readString(charset))
            }
            // URL_AND_BODY omits the closing END line.
            if (level != HttpLogLevel.URL_AND_BODY) {
                responseBuilder.append("\n$requestId <-- END HTTP (${source.size}-byte")
                if (gzippedLength == null) {
                    responseBuilder.append(" body)")
                } else {
                    responseBuilder.append(", $gzippedLength-gzipped-byte body)")
                }
            }
        }

        UcLog.d(logName, responseBuilder.toString())

        return response
    }
}
