@file:JvmName("WcsSessionKt")

package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.UserAgentInterceptor
import com.jaltatia.android.spaces.utilities.childJobCoroutineScope
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

private const val TAG = "WcsSession"

private const val DEBUG_WCS_HTTP = false

/**
 * @throws WcsUrlParseException if [wcsUrl] cannot be parsed or one of the mandatory query parameters is missing
 */
@Throws(WcsUrlParseException::class)
fun createWcsSession(wcsUrl: String, userAgent: String, networkStatusMonitor: NetworkStatusMonitor, coroutineScope: CoroutineScope, httpClient: OkHttpClient? = null): WcsSessionImpl {
    // toHttpUrl throws IllegalArgumentException on a malformed URL, which is wrapped below;
    // missing parameters throw WcsUrlParseException directly.
    try {
        val wcsHttpUrl = wcsUrl.toHttpUrl()
        return WcsSessionImpl(
            baseUrl = wcsBaseUrl(wcsHttpUrl),
            token = wcsHttpUrl.getQueryParameter("token"),
            participantId = wcsHttpUrl.getQueryParameter("participantId"),
            meetingId = wcsHttpUrl.getQueryParameter("meeting_id"),
            httpClient = httpClient ?: createHttpClient(userAgent),
            networkStatusMonitor = networkStatusMonitor,
            coroutineScope = childJobCoroutineScope(coroutineScope)
        )
    } catch (e: IllegalArgumentException) {
        // The query part may carry the session token, so it is left out of the log
        LoggerFactory.getLogger(TAG).warn("Failed to parse WCS URL <{}>: {}", wcsUrl.substringBefore('?'), e.message)
        throw WcsUrlParseException(e)
    }
}

private fun createHttpClient(userAgent: String): OkHttpClient {
    // OkHttp sends a ping every 10 s on web sockets and HTTP/2 connections, so a dead connection
    // is detected.
    return OkHttpClient.Builder()
        .pingInterval(10, TimeUnit.SECONDS)
        .addInterceptor(UserAgentInterceptor(userAgent))
        .build()
}

private fun wcsBaseUrl(url: HttpUrl): HttpUrl {
    val builder = HttpUrl.Builder()
        .scheme(url.scheme)
        .host(url.host)
        .port(url.port)
    val pathSegments = url.pathSegments
    if (pathSegments.isNotEmpty()) {
        pathSegments.subList(0, pathSegments.size - 1).forEach {
            builder.addPathSegment(it)
        }
    }
    // The empty segment makes the base URL end in a slash.
    builder.addPathSegment("") // Add trailing slash
    return builder.build()
}

/**
 * @throws WcsUrlParseException if the query parameter with the given [key] is missing or empty
 */
@Throws(WcsUrlParseException::class)
private fun HttpUrl.getQueryParameter(key : String) : String {
    // OkHttp returns the first value of a repeated key; an empty value is treated the same as a
    // missing one.
    val queryParameterValue = queryParameter(key)
    return if(!queryParameterValue.isNullOrEmpty()) {
        queryParameterValue
    } else {
        // The query part may carry the session token, so it is left out of the message
        val urlWithoutQuery = newBuilder().query(null).build()
        LoggerFactory.getLogger(TAG).warn("WCS URL <{}> is missing the mandatory \"{}\" query parameter.", urlWithoutQuery, key)
        throw WcsUrlParseException("WCS URL <${urlWithoutQuery}> is missing the mandatory \"$key\" query parameter.")
    }
}
