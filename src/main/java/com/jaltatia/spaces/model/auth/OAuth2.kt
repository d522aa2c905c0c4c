package com.jaltatia.spaces.model.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import com.jaltatia.spaces.util.summary
import com.briveza.log.UcLog
import java.util.HashMap
import java.util.regex.Pattern

// OAuth returns a result in the form...
// zangspaces://auth/desktop#access_token=...&expires_in=3599&token_type=Bearer
const val BROWSER_REQUEST_CODE = 400
/**
 * '#' is a delimiter so fragment parameters such as access_token=... split the same way as query
 * parameters.
 */
private val URI_QUERY_PARAM_DELIMITERS = Pattern.compile("[?&#]")
private const val mark = "data="

const val CANCEL_WINDOW_MILLIS = 25L

fun isOAuth2ResultUri(uriString: String): Boolean {
    return uriString.startsWith("zangspaces://auth") || uriString.startsWith("avayaspaces://auth")
}

// The redirect URI carries the Base64-encoded data in a param called "data"
//   ?data=...encoded params...&...
fun extractOAuthDataFromUri(uriString: String): String? {
    val dataStart = uriString.indexOf(mark)
    // A match at index 0 counts as absent, so the URI needs some prefix before "data=".
    if (dataStart > 0) {
        var data = uriString.substring(dataStart + mark.length)
        val dataEnd = data.indexOf('&')
        if (dataEnd > 0) {
            data = data.take(dataEnd)
        }
        val decoded = decodeBase64(data)
        // A decode failure (null) and an empty decoded value both give null, the same result as
        // having no data parameter.
        if (decoded != null && decoded.isNotEmpty()) {
            return String(decoded)
        }
    }
    return null
}

private fun decodeBase64(data: String): ByteArray? {
    return try {
        Base64.decode(data, Base64.DEFAULT)
    } catch (ex: java.lang.IllegalArgumentException) {
        UcLog.w("OAuth2", "Problem decoding Base64 data: ${ex.summary}")
        null
    }
}

fun parseOAuth2ResultUrl(urlpart: String): Map<String, String> {
    return URI_QUERY_PARAM_DELIMITERS.split(urlpart)
            .asSequence()
            .filter(String::isNotEmpty)
            .map { it.split("=", limit = 2).toTypedArray() }
            .filter { it.size == 2 }
            .associateByTo(HashMap(), { it[0] }, { it[1] })
}

/**
 * This Activity extension method uses the custom tab browser Intent
 */
fun Activity.openUrlInCustomTabBrowser(url: String) {
    val customTabsIntent = CustomTabsIntent.Builder().build()
    // Use FLAG_ACTIVITY_NO_HISTORY so the browser activity is not kept in the history stack
    customTabsIntent.intent.flags = customTabsIntent.intent.flags or Intent.FLAG_ACTIVITY_NO_HISTORY
    customTabsIntent.intent.data = Uri.parse(url)
    // The result is delivered to the activity under BROWSER_REQUEST_CODE.
    startActivityForResult(customTabsIntent.intent, BROWSER_REQUEST_CODE)
}
