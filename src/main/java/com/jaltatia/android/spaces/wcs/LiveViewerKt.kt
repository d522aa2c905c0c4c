/*
 * Fetches live viewer settings by POSTing the mode as a form field and parsing the XML reply. An
 * IOException from the request or body read becomes a LiveViewerException, and parse errors are
 * already one.
 */
@file:JvmName("LiveViewerKt")

package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.executeRequest
import java.io.IOException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

private const val TAG = "LiveViewer"

suspend fun getLiveViewer(wcsBaseUrl: HttpUrl, mode: LiveViewerMode, client: OkHttpClient): LiveViewer {
    val url = wcsBaseUrl.resolve("viewer/rest/live_viewer/")!!
    val request = Request.Builder()
        .url(url)
        .post(FormBody.Builder().add("mode", mode.toString()).build())
        .build()
    try {
        val responseBody = client.executeRequest(request).body!!
        return parseLiveViewerData(responseBody.string(), wcsBaseUrl.toString())
    } catch (e: IOException) {
        throw LiveViewerException(e)
    }
}

fun parseLiveViewerData(data: String, baseUrl: String): LiveViewer = LiveViewerParser().parse(data, baseUrl)
