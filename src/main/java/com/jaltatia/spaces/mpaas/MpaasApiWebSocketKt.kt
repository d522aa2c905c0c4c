/*
 * Reads cookies for a WebSocket URL from the default CookieHandler, so the handshake request can
 * carry them as a Cookie header.
 */
package com.jaltatia.spaces.mpaas

import com.briveza.log.UcLog
import okhttp3.Request
import java.io.IOException
import java.net.CookieHandler
import java.net.URI
import java.util.HashMap
import java.util.regex.Pattern

private const val DEBUG_MPAAS_WEBSOCKET = true

internal fun Request.Builder.addCookieIfNeeded(url: String) {
	getCookieForURL(url)?.let { addHeader("Cookie", it) }
}

private val WS_SCHEME_PATTERN = Pattern.compile("^ws")

private fun getCookieForURL(url: String): String? {
	val cookieHandler = CookieHandler.getDefault() ?: return null
	try {
		// Cookies are stored for the http(s) form of the URL
		val uri = URI.create(WS_SCHEME_PATTERN.matcher(url).replaceFirst("http"))
		val cookieMap = cookieHandler.get(uri, HashMap<String, List<String>>())
		val cookies = cookieMap?.get("Cookie") ?: emptyList()
		// Only the first Cookie value is used; a missing or empty list gives null, and no header
		// is added.
		return if (cookies.isNotEmpty()) cookies[0] else null
	} catch (e: RuntimeException) {
		UcLog.ex(e)
		return null
	} catch (ioe: IOException) {
		UcLog.ex(ioe)
		return null
	}
}
