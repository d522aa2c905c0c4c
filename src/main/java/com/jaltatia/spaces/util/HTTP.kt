/*
 * Derives values from OkHttp requests and responses (declared length and type, bearer token,
 * redirect chain length, body charset, fully buffered body), clears WebView cookies per API level,
 * and reads header maps and error text from HttpURLConnection. The helpers share no state.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.briveza.log.UcLog
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * A missing, non-numeric or above-Int.MAX_VALUE Content-Length gives 0, as does a chunked body.
 */
val Response.contentLength: Int
    get() = header("Content-Length", "0")?.toIntOrNull() ?: 0

val Response.contentType: String?
    get() = header("Content-Type")

/**
 * Needs a positive declared length, so JSON without Content-Length gives false; 'application/json;
 * charset=utf-8' matches by prefix.
 */
val Response.hasJsonPayload: Boolean
    get() = contentLength > 0 && contentType.orEmpty().startsWith("application/json")

/**
 * Counts this response and each prior one: one redirect before it gives 2.
 */
val Response.responseCount: Int
    get() {
        var priorResponse: Response? = this
        var count = 0

        while (priorResponse != null) {
            priorResponse = priorResponse.priorResponse
            count++
        }

        return count
    }

const val AUTHORIZATION_HEADER = "Authorization"

val Request.bearerToken: String?
    get() {
        val authorization = headers(AUTHORIZATION_HEADER).find { it.startsWith("Bearer ", ignoreCase = true) } ?: return null
        // Cuts the 7-character 'Bearer ' prefix of the first matching header, matched
        // case-insensitively: 'bearer  abc ' gives 'abc'.
        return authorization.substring(7).trim()
    }

val Response.requestBearerToken: String?
    get() = request.bearerToken

val Response.summary: String
    get() = "$protocol $code $message <${request.url}>"

/**
 * Uses the media type's charset parameter, else UTF-8, also when no media type is set.
 */
val RequestBody.contentCharset: Charset
    get() = contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

val ResponseBody.contentBuffer: Buffer
    /**
     * Loads the whole body into the source's own buffer and returns it, so reading that buffer
     * consumes the body; callers clone it first.
     */
    @Throws(IOException::class)
    get() = source().apply { request(Long.MAX_VALUE) }.buffer

val ResponseBody.contentCharset: Charset
    get() = contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

fun removeAllCookies(context: Context) {
    // API 22 and above remove cookies asynchronously with no callback, then flush(); older
    // versions remove all and session cookies inside a CookieSyncManager session and sync().
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
        val syncManager = CookieSyncManager.createInstance(context)
        syncManager.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        syncManager.stopSync()
        syncManager.sync()
    } else {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
}

///Utility to parse current http response headers into a hash map
val HttpURLConnection.responseHeaders: Map<String, String>
    get() {
        val headers = HashMap<String, String>()
        var i = 0
        // The status line usually sits at index 0 with a null key; keyless entries are skipped but
        // the scan runs until getHeaderField returns null, and a repeated key keeps its last
        // value.
        var headerField: String? = this.getHeaderField(i)
        while (headerField != null) {
            val headerKey = this.getHeaderFieldKey(i)
            // ignore the not well formatted headers.
            if (!TextUtils.isEmpty(headerKey)) {
                headers[headerKey] = headerField
            }
            i++
            headerField = this.getHeaderField(i) // sometimes a key is missed but there's a header value, need to follow it through
        }
        return headers
    }

/// Utility to read text from http error stream as UTF-8 string
val HttpURLConnection.responseErrorText: String
    get() {
        var bufferedReader: BufferedReader? = null
        return try {
            // A missing error stream or any IOException gives an empty string; lines are rejoined
            // with '\n' and the result trimmed.
            bufferedReader = BufferedReader(InputStreamReader(this.errorStream ?: return "", StandardCharsets.UTF_8))
            val stringBuilder = StringBuilder()
            while (true) {
                val line = bufferedReader.readLine() ?: break
                stringBuilder.append(line).append('\n')
            }
            stringBuilder.toString().trim()
        } catch (ex: IOException) {
            UcLog.ex(ex)
            ""
        } finally {
            closeQuietly(bufferedReader)
        }
    }

/**
 * Closes the given closeable, ignoring any IOException.
 */
private fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (ignored: IOException) {
    }
}
