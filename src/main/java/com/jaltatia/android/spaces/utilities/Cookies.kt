package com.jaltatia.android.spaces.utilities

import android.webkit.CookieManager
import java.io.IOException
import java.net.CookieHandler
import okhttp3.Request
import org.slf4j.LoggerFactory

/**
 * Remove all cookies stored by WebKit.
 */
fun removeAllCookies() {
    val cookieManager = CookieManager.getInstance()
    cookieManager.removeAllCookies(null)
    // flush writes the removal to persistent storage instead of waiting for a later sync.
    cookieManager.flush()
}

/**
 * Add a cookie to this HTTP request Builder if the given URL string has one.
 */
fun Request.Builder.addCookieIfExists(url: String) {
    // No header is added when there is no default CookieHandler or it has no cookie for the URL.
    val cookie = getCookieForURL(url)
    if (cookie != null) {
        addHeader("Cookie", cookie)
    }
}

/**
 * Get this app's first cookie for the given URL, if there is one.
 */
fun getCookieForURL(url: String): String? = CookieHandler.getDefault()?.firstCookieForURL(url)

/**
 * The URL is converted with convertWebSocketUriToHttp before lookup. Only the first "Cookie" value
 * is returned. IO and runtime failures are logged and give null.
 */
fun CookieHandler.firstCookieForURL(url: String): String? = try {
    get(convertWebSocketUriToHttp(url), HashMap<String, List<String>>())?.get(COOKIE)?.firstOrNull()
} catch (e: IOException) {
    LoggerFactory.getLogger("Cookies")
            .error("{}", e.getExceptionSummary())
    null
} catch (re: RuntimeException) {
    LoggerFactory.getLogger("Cookies")
            .error("{}", re.getExceptionSummary())
    null
}

private const val COOKIE = "Cookie"
