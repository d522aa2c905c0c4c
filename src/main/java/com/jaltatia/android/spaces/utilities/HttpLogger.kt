/*
 * An OkHttp interceptor that writes each request and its response as one debug message each, with
 * detail chosen by the mutable level. The request message holds the method and URL, then headers
 * and body as the level allows. The call then proceeds down the chain and is timed. The response
 * message adds the code, timing, headers and a copy of the body that is gunzipped when needed. A
 * failed call is logged as a warning and rethrown.
 */
package com.jaltatia.android.spaces.utilities

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody

import okio.Buffer
import okio.GzipSource

import org.slf4j.LoggerFactory

@Suppress("ConstPropertyName")
private const val LOG_API_REQUEST_ID = false

class HttpLogger(logName: String, var level: HttpLogLevel) : Interceptor {
	private val log = LoggerFactory.getLogger(logName)

	@Throws(IOException::class, InterruptedException::class)
	override fun intercept(chain: Interceptor.Chain): Response {
		// The level is read once into a local so that a concurrent change cannot mix two levels in
		// one call's output.
		val level = level
		val request = chain.request()
		if (level == HttpLogLevel.NONE) {
			return chain.proceed(request)
		}

		val reqId = request.identityHashString
		// BODY logs headers and body, URL_AND_BODY logs only the body, HEADERS logs only the
		// headers, and BASIC logs neither.
		val logBody = level == HttpLogLevel.BODY || level == HttpLogLevel.URL_AND_BODY
		val logHeaders = level == HttpLogLevel.BODY || level == HttpLogLevel.HEADERS
		val requestBody = request.body
		val requestBuffer = StringBuilder(2048) // 2k
		requestBuffer.append("$reqId --> ${request.method} ${request.url}")

		// Without body logging only the declared size is shown, and an unknown length prints as
		// -1.
		if (!logBody && requestBody != null) {
			requestBuffer.append(" (${requestBody.contentLength()}-byte body)")
		}
		if (logHeaders) {
			val headers = request.headers
			if (requestBody != null) {
				// Request body headers are only present when installed as a network interceptor. Force
				// them to be included when request bodies are present.
				requestBody.contentType()?.let {
					// Add Content-Type: value
					if (headers["Content-Type"] == null) {
						requestBuffer.append("\nContent-Type: $it")
					}
				}
				if (requestBody.contentLength() != -1L) {
					// Add Content-Length: value
					if (headers["Content-Length"] == null) {
						requestBuffer.append("\nContent-Length: ${requestBody.contentLength()}")
					}
				}
			}
			for (i in 0 until headers.size) {
				requestBuffer.append("\n${headers.name(i)}: ${headers.value(i)}")
			}
		}
		if (logBody && requestBody != null) {
			// Duplex and one-shot bodies are not copied into a buffer, because reading them for
			// the log could use up their single transmission.
			if (requestBody.isDuplex()) {
				requestBuffer.append("\n--> END ${request.method} (duplex request body omitted)")
			} else if (requestBody.isOneShot()) {
				requestBuffer.append("\n--> END ${request.method} (one-shot body omitted)")
			} else {
				val buffer = Buffer()
				requestBody.writeTo(buffer)
				val charset = requestBody.contentCharset
				// A space keeps a URL_AND_BODY body on the request line, a blank line follows
				// headers, and a newline is used otherwise.
				if (level == HttpLogLevel.URL_AND_BODY) {
					requestBuffer.append(' ')
				} else if (logHeaders) {
					requestBuffer.append("\n\n")
				} else {
					requestBuffer.append('\n')
				}
				requestBuffer.append(buffer.readString(charset))
			}
		}
		log.debug(requestBuffer.toString())

		// log the response

		val startNanos = System.nanoTime()
		val response: Response
		try {
			// Exceptions from the rest of the chain are logged with the request id and rethrown
			// unchanged.
			response = chain.proceed(request)
		} catch (e: Exception) {
			log.warn("{} <-- HTTP FAILED: {}", reqId, e.exceptionSummary)
			throw e
		}

		val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos)
		val responseBody = response.body!!

		val responseBuffer = StringBuilder(2048) // 2k
		val contentLength = responseBody.contentLength()
		responseBuffer.append("$reqId <-- ${response.code}")
		// The message, URL and timing are added only when the status message is non-empty.
		if (response.message.isNotEmpty()) {
			responseBuffer.append(" ${response.message} ${response.request.url} (${tookMs}ms")
			if (!logBody) {
				responseBuffer.append(", " + (if (contentLength != -1L) "$contentLength-byte" else "unknown-length") + " body")
			}
			responseBuffer.append(')')
		}
		val headers = response.headers
		// Add the network response headers:
		if (logHeaders) {
			for (i in 0 until headers.size) {
				responseBuffer.append("\n${headers.name(i)}: ${headers.value(i)}")
			}
		}
		// Log the response body:
		if (logBody && response.promisesBody()) {
			if (logHeaders) {
				responseBuffer.append('\n')
			} else {
				responseBuffer.append(": ")
			}
			var buffer = responseBody.contentBuffer
			var gzippedLength: Long? = null
			if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
				gzippedLength = buffer.size
				// The gzip source reads a clone, which leaves the original buffer intact, and
				// buffer is then replaced with the inflated bytes.
				GzipSource(buffer.clone()).use {
					buffer = Buffer()
					buffer.writeAll(it)
				}
			}
			if (contentLength != 0L) {
				responseBuffer.append(buffer.clone().readString(responseBody.contentCharset))
			}
			// URL_AND_BODY skips the END trailer. For example, 300 gzipped bytes that inflate to
			// 1200 give "(1200-byte, 300-gzipped-byte body)".
			if (level != HttpLogLevel.URL_AND_BODY) {
				responseBuffer.append("\n$reqId <-- END HTTP (${buffer.size}-byte")
				if (gzippedLength == null) {
					responseBuffer.append(" body)")
				} else {
					responseBuffer.append(", $gzippedLength-gzipped-byte body)")
				}
			}
		}

		log.debug(responseBuffer.toString())

		return response
	}
}
