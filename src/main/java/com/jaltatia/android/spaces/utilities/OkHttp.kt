package com.jaltatia.android.spaces.utilities

import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Sealed, so the result `when` below is exhaustive without an else branch.
 */
private sealed class CallResult

private class SuccessfulCall(val response: Response) : CallResult()
private class FailedCall(val e: Exception) : CallResult()

const val AUTHORIZATION_HEADER = "Authorization"

/**
 * Returns the response Content-Length value or 0 if missing.
 */
val Response.contentLength: Int get() = try {
    // A missing header gives "0", and a non-numeric or Int-overflowing value falls to the catch,
    // so both yield 0.
    Integer.parseInt(header("Content-Length", "0") ?: "0")
} catch (e: NumberFormatException) {
    0
}

/**
 * Returns the response Content-Type or null if missing.
 */
val Response.contentType: String? get() = header("Content-Type")

/**
 * Returns true if the response has a non-empty JSON payload (i.e. Content-Length > 0 and Content-Type starts with application/json).
 */
val Response.hasJsonPayload: Boolean get() = contentLength > 0 && contentType.orEmpty().startsWith("application/json")

/**
 * Returns the number of responses in this call chain if redirects was performed.
 */
val Response.responseCount: Int get() {
    var response: Response? = this
    var count = 1
    // Counts this response plus each prior one; a single redirect gives 2.
    while (response?.priorResponse != null) {
            count += 1
            response = response.priorResponse
    }
    return count
}

/**
 * Returns bearer token that was sent with this request or null if it was not set.
 */
val Request.bearerToken: String? get() = headers(AUTHORIZATION_HEADER).firstOrNull { it.startsWith("Bearer ", true) }.let {
    // Drops the 7-character "Bearer " prefix, matched case-insensitively; only the first matching
    // Authorization header is used.
    it?.substring(7)?.trim()
}

/**
 * Returns bearer token that was sent with request that resulted in this response or null if it was not set.
 */
val Response.requestBearerToken: String? get() = request.bearerToken

/**
 * Returns summary for this HTTP response.
 */
val Response.summary: String get() {
    return "$protocol $code $message <${request.url}>"
}

/**
 * Returns charset of the request payload or utf-8 fallback value when missing or invalid.
 */
val RequestBody.contentCharset: Charset get() {
    return contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
}

/**
 * The response body as okio.Buffer.
 */
val ResponseBody.contentBuffer: Buffer get() {
    return source().let {
        // Reads the whole body into memory before returning the buffer.
        it.request(Long.MAX_VALUE)
        it.buffer
    }
}

/**
 * Returns charset of the response payload or utf-8 fallback value when missing or invalid.
 */
val ResponseBody.contentCharset: Charset get() {
    return contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
}

/**
 * Add User-Agent header to the request.
 */
internal fun Request.addUserAgent(userAgent: String): Request {
    return newBuilder()
        .addHeader("User-Agent", userAgent)
        .build()
}

/**
 * Suspends coroutine until the execution of enqueued call.
 */
public suspend fun OkHttpClient.executeRequest(request: Request): Response {
    // The callback runs on an OkHttp thread and completes the deferred; await suspends until then,
    // and a failure's IOException is rethrown to the caller.
    val deferredResult = CompletableDeferred<CallResult>()

    val call = newCall(request)
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            deferredResult.complete(FailedCall(e))
        }
        override fun onResponse(call: Call, response: Response) {
            if (!deferredResult.complete(SuccessfulCall(response))) response.close()
        }
    })

    val completed = try {
        deferredResult.await()
    } catch (e: CancellationException) {
        call.cancel()
        if (!deferredResult.completeExceptionally(e)) (deferredResult.await() as? SuccessfulCall)?.response?.close()
        throw e
    }
    return when (val result = completed) {
        is FailedCall -> throw result.e
        is SuccessfulCall -> result.response
    }
}
