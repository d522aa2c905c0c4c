/*
 * Builds a WcsSessionImpl from a WCS URL. The URL is parsed and reduced to a base URL, and the
 * token, participantId and meeting_id query parameters are read from it. A default HTTP client is
 * created when none is passed. Failures are logged without the query and raised as
 * WcsUrlParseException.
 */
package io.zang.spaces.wcs

import com.briveza.log.UcLog
import io.zang.spaces.util.NetworkStatusMonitor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

interface WcsSession {
    fun connect()
    fun disconnect()
    fun addEventsListener(listener: WcsEventsListener)
    fun removeEventsListener(listener: WcsEventsListener)
    fun addScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener)
    fun removeScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener)
}

private const val TAG = "WcsSession"

@Throws(WcsUrlParseException::class)
internal fun createWcsSession(
    wcsUrl: String,
    networkStatusMonitor: NetworkStatusMonitor,
    httpClient: OkHttpClient? = null
): WcsSessionImpl {
    return try {
        // toHttpUrl throws IllegalArgumentException for a malformed URL. A missing parameter
        // throws WcsUrlParseException directly, which the catch below does not intercept.
        val url = wcsUrl.toHttpUrl()
        WcsSessionImpl(
            wcsBaseUrl(url),
            getQueryParameter(url, "token"),
            getQueryParameter(url, "participantId"),
            getQueryParameter(url, "meeting_id"),
            httpClient ?: createHttpClient(),
            networkStatusMonitor
        )
    } catch (e: IllegalArgumentException) {
        // The raw URL may carry the session token, so it is not logged
        UcLog.w(TAG, "Failed to parse WCS URL: ${e.message}")
        throw WcsUrlParseException(e)
    }
}

private fun createHttpClient(): OkHttpClient {
    return OkHttpClient
        .Builder()
        .pingInterval(10L, TimeUnit.SECONDS)
        .build()
}

private fun wcsBaseUrl(url: HttpUrl): HttpUrl {
    val builder = HttpUrl.Builder()
        .scheme(url.scheme)
        .host(url.host)
        .port(url.port)
    val pathSegments = url.pathSegments
    if (pathSegments.isNotEmpty()) {
        for (segment in pathSegments.subList(0, pathSegments.size - 1)) {
            builder.addPathSegment(segment)
        }
    }
    builder.addPathSegment("")
    return builder.build()
}

private fun getQueryParameter(url: HttpUrl, name: String): String {
    val param = url.queryParameter(name)
    // An empty value is rejected the same way as an absent parameter.
    if (param.isNullOrEmpty()) {
        // The query is stripped so the session token does not end up in logs
        val errorMessage = "WCS URL <${url.newBuilder().query(null).build()}> is missing the mandatory \"$name\" query parameter."
        UcLog.w(TAG, errorMessage)
        throw WcsUrlParseException(errorMessage)
    }
    return param
}
