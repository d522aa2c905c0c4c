/*
 * Builds OkHttp requests for JSON GET and POST, DELETE, file upload by PUT and file download by
 * GET, optionally logs them, and enqueues each one asynchronously on the given client. Every
 * helper takes an OkHttp Callback. buildOkHttpCallback produces one by adapting an
 * HttpRequestCallback2, turning either a network failure or any HTTP response into an HttpResult.
 */
package com.jaltatia.spaces.api.transport

import android.os.ParcelFileDescriptor
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

private const val TAG = "LoganApiTransport"
private val JSON = "application/json".toMediaType()

fun performGetJsonHttpRequest(
    okHttpClient: OkHttpClient,
    url: String,
    spacePassword: String?,
    logMessage: String?,
    callback: Callback
) {
    val requestBuilder = Request.Builder().apply {
        url(url)
        header("Accept", JSON.toString())
        // The password header is added only when a password is given, and header() replaces any
        // earlier value for that name.
        spacePassword?.let {
            header("spaces-x-space-password", spacePassword)
        }
    }

    val request = requestBuilder.build()

    // Only the URL is logged here, whereas the file and delete helpers log the whole Request.
    if (logMessage != null) {
        UcLog.d(TAG, "[$url] $logMessage")
    }
    okHttpClient.newCall(request).enqueue(callback)
}

fun performPostJsonHttpRequest(
    okHttpClient: OkHttpClient,
    url: String,
    payload: JSONObject,
    spacePassword: String?,
    logMessage: String?,
    callback: Callback
) {
    // The JSON object is serialized to text and sent with the application/json type.
    val body = payload.toString().toRequestBody(JSON)

    val requestBuilder = Request.Builder().apply {
        url(url)
        post(body)
        header("Accept", JSON.toString())
        spacePassword?.let {
            header("spaces-x-space-password", spacePassword)
        }
    }

    val request = requestBuilder.build()

    if (logMessage != null) {
        UcLog.d(TAG, "[$url] $logMessage")
    }
    okHttpClient.newCall(request).enqueue(callback)
}

fun performDeleteHttpRequest(
    okHttpClient: OkHttpClient,
    url: String,
    logMessage: String?,
    callback: Callback
) {
    // Unlike the JSON helpers, these requests carry no space password header.
    val request = Request.Builder().run {
        // Called with no argument, delete() sends an empty body.
        delete()
        url(url)
        header("Accept", JSON.toString())
        build()
    }

    if (logMessage != null) {
        UcLog.d(TAG, "[$request] $logMessage")
    }

    okHttpClient.newCall(request).enqueue(callback)
}

fun performPutFileHttpRequest(
    okHttpClient: OkHttpClient,
    url: String,
    contentType: String?,
    contentLength: Long,
    parcelFileDescriptor: ParcelFileDescriptor,
    logMessage: String?,
    callback: Callback
) {
    // The body takes ownership of the descriptor and closes it once the upload is written.
    val body = ContentRequestBody(contentType, contentLength, parcelFileDescriptor)

    val request = Request.Builder().run {
        // Falls back to application/octet-stream when the given type is null or cannot be parsed.
        header("Content-Type", body.contentType()?.toString() ?: "application/octet-stream")
        // Sets the caller's declared length explicitly, taken as given rather than measured from
        // the file.
        header("Content-Length", body.contentLength().toString())
        url(url)
        put(body)
        build()
    }

    if (logMessage != null) {
        UcLog.d(TAG, "[$request] $logMessage")
    }

    okHttpClient.newCall(request).enqueue(callback)
}

fun performGetFileHttpRequest(
    okHttpClient: OkHttpClient,
    url: String,
    logMessage: String?,
    callback: Callback
) {
    val request = Request.Builder().run {
        url(url)
        get()
        build()
    }

    if (logMessage != null) {
        UcLog.d(TAG, "[$request] $logMessage")
    }
    okHttpClient.newCall(request).enqueue(callback)
}

/**
 * A null callback still yields a working Callback that simply drops every result.
 */
fun buildOkHttpCallback(
    callback: HttpRequestCallback2?
): Callback = object : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // The callback runs on OkHttp's thread, not the caller's.
        UcLog.w(TAG, "HTTP network error: ${e.summary}")

        // Status 0 marks a transport failure, which keeps it apart from any real HTTP status code.
        callback?.onHttpResult(HttpResult(0, "Network Error", ""))
    }

    // Every status, including 4xx and 5xx, is reported here rather than as a failure.
    override fun onResponse(call: Call, response: Response) {
        callback?.onHttpResult(
            HttpResult(
                response.code,
                response.message,
                response.body?.string() ?: "",
            )
        )
    }
}
