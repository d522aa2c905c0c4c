/*
 * Fetches live viewer settings from a WCS server with a blocking POST and parses the XML reply
 * into a LiveViewer. Network failures reach the caller as LiveViewerException, and parse failures
 * as its subclass.
 */
@file:JvmName("LiveViewerKt")

package io.zang.spaces.wcs

import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

private const val TAG = "LiveViewer"

@Throws(LiveViewerException::class)
fun getLiveViewer(wcsBaseUrl: HttpUrl, mode: LiveViewerMode, client: OkHttpClient): LiveViewer {
    val request = Request.Builder()
        .url(wcsBaseUrl.resolve("viewer/rest/live_viewer/")!!)
        .post(FormBody.Builder().add("mode", mode.toString()).build())
        .build()
    return try {
        val response = client.newCall(request).execute()
        // The base URL is passed along so the parser can derive the websocket scheme and host from
        // it.
        parseLiveViewerData(response.body!!.string(), wcsBaseUrl.toString())
    } catch (e: IOException) {
        throw LiveViewerException(e)
    }
}

@Throws(LiveViewerParserException::class)
fun parseLiveViewerData(data: String, baseUrl: String): LiveViewer {
    return LiveViewerParser().parse(data, baseUrl)
}
