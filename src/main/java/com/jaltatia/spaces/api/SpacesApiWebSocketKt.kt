/*
 * Helpers around socket.io traffic: detaching and closing a socket, spotting authentication
 * failures in event arguments, and turning messages into short log lines that show event names,
 * categories and sizes rather than full payloads.
 */
package com.jaltatia.spaces.api

import android.text.TextUtils
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import io.socket.client.Socket
import org.json.JSONObject

/**
 * Removing every listener before disconnecting keeps the events raised by the disconnect itself
 * from reaching any handler.
 */
internal fun Socket.stopCallbacksAndDisconnect() {
    off()
    disconnect()
}

/**
 * Can be an authentication error
 */
internal val Array<out Any?>.isAuthError: Boolean get() {
    // Checks only the first argument's text, as a case-sensitive substring match; an empty array
    // gives false, and so does a first element containing neither phrase.
    if (isNotEmpty()) {
        val response = this[0].toString()
        if (response.contains("oauth2 failed")
                || response.contains("Access_token")) {
            return true
        }
    }
    return false
}

private const val DEBUG_SOCKET_EVENTS = true

internal fun logSocketReceivedEvent(logTag: String, event: String, vararg args: Any?) {
    if (!DEBUG_SOCKET_EVENTS) return
    // Presence responses are never logged. For event E with arguments (a JSONObject of category
    // chat, then 5), the logged line is "Recv E chat, Integer".
    if (event == "PRESENCE_EVENT_RESPONSE") return
    with(StringBuilder(1024)) {
        append("Recv ")
        append(event)
        args.forEachIndexed { index, arg ->
            if (index != 0) append(',')
            append(' ')
            appendSocketArgSummary(this, arg)
        }
        UcLog.d(logTag, toString())
    }
}

private fun appendSocketArgSummary(buf: StringBuilder, arg: Any?) {
    // A JSONObject with an empty or missing category falls back to its class name, and a null
    // argument appends "null".
    val cat = getMessageCategory(arg)
    if (!TextUtils.isEmpty(cat)) {
        buf.append(cat)
        return
    }
    buf.append(arg?.javaClass?.simpleName)
}

internal fun messageSummary(event: String, item: JSONObject): String {
    val sb = StringBuilder(128)
    sb.append(event)
    // Channel events need item.channel._id and chat items need content.bodyText, otherwise
    // JSONObject.get throws; a chat body "hello" is logged only as "(5)".
    if (event == "SUBSCRIBE_CHANNEL" || event == "UNSUBSCRIBE_CHANNEL") {
        sb.append(' ')
        val channel = item.get("channel") as JSONObject
        sb.append(channel.get("_id"))
    } else {
        val category = item.optString("category")
        if (category.isNotEmpty()) {
            sb.append(' ').append(category)
            if (category == "chat") {
                val content = item.get("content") as JSONObject
                val body = content.get("bodyText") as String
                sb.append(" (").append(body.length).append(')')
            }
        }
    }
    return sb.toString()
}

internal val JSONObject.categoryString: String
    get() = with(optString("category")) {
        if (isNotEmpty()) " $this" else ""
    }

private fun getMessageCategory(msg: Any?): String {
    if (msg is JSONObject) {
        return msg.optString("category")
    }
    return ""
}

internal fun Array<out Any?>.listOfJsonObjects(): List<JSONObject> {
    return map { obj -> obj as JSONObject }
}

/**
 * Zero or several arguments print as a list such as [a, b]; a single argument prints alone, and a
 * single Throwable prints through summary.
 */
internal fun Array<out Any?>.simpleContentToString(): String {
    if (size != 1) {
        return contentToString()
    }
    val obj = get(0)
    if (obj is Throwable) {
        return obj.summary
    }
    return obj.toString()
}
