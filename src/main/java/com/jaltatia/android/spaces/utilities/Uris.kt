package com.jaltatia.android.spaces.utilities

import android.net.Uri
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * URI scheme for content such as that from another application or the photo library.
 */
const val CONTENT_URI_SCHEME = "content"

/**
 * URI scheme for content on the local file system.
 */
const val FILE_URI_SCHEME = "file"

private val WS_SCHEME_PATTERN: Pattern = Pattern.compile("^ws")

val String.asUri: Uri get() = Uri.parse(this)

/**
 * Malformed text throws an AssertionError instead of the checked URISyntaxException.
 */
val String.asAssertedURI: URI get() {
    return try {
        URI(this)
    } catch (e: URISyntaxException) {
        throw AssertionError(e)
    }
}

fun createSipUri(address: String): Uri = Uri.fromParts("sip", address, null)

/**
 * URI.create throws IllegalArgumentException if the rewritten text is not a valid URI.
 */
fun convertWebSocketUriToHttp(url: String): URI = URI.create(WS_SCHEME_PATTERN.matcher(url).replaceFirst("http"))

/**
 * Form encoding is used, so a space becomes "+" rather than "%20".
 */
fun urlEncode(str: String): String = URLEncoder.encode(str, "UTF-8")

fun createValidURI(urlString: String): URI {
    return try {
        URI(urlString)
    } catch (e: URISyntaxException) {
        throw AssertionError(e)
    }
}

/**
 * Returns true if this URI has a `file` scheme.
 */
val Uri.hasFileScheme: Boolean get() = (scheme == FILE_URI_SCHEME)

/**
 * Returns true if this URI has a `content` scheme.
 */
val Uri.hasContentScheme: Boolean get() = (scheme == CONTENT_URI_SCHEME)

/**
 * The scheme match is case sensitive, so "FILE" or "Content" returns false.
 */
val Uri.hasFileOrContentScheme: Boolean get() = hasFileScheme || hasContentScheme

val Uri.hasHttpOrHttpsScheme: Boolean
    get() = when (scheme) {
        "http", "https" -> true
        else -> false
    }

@JvmName("sipUriOf")
fun String.createSipUri(): Uri = createSipUri(this)

fun Uri.hasFileScheme(): Boolean = hasFileScheme
