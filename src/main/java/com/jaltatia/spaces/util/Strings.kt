/*
 * Small String helpers for stripping prefixes and characters, decoding Base64 and checking URLs,
 * built on precompiled literal patterns and Android's URL utilities.
 */
package com.jaltatia.spaces.util

import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern

/** How HtmlCompat.fromHtml reads the app's HTML text: block elements without blank lines between. */
val htmlMode: Int = HtmlCompat.FROM_HTML_MODE_COMPACT

// Simple String extension functions

fun String.splitStringLast(c: Char) = substring(lastIndexOf(c) + 1)

fun String.stripPrefixes(prefixes: Iterable<String>): String {
    // Takes the first listed prefix the string starts with and recurses, so prefixes are stripped
    // repeatedly in any order: "aab" with ["a"] becomes "ab", then "b".
    val prefix = prefixes.find(::startsWith)
    return if (prefix != null) substring(prefix.length).stripPrefixes(prefixes) else this
}

/**
 * Removes every leading copy of the character, for example "--x" with '-' gives "x"; a string made
 * only of that character gives "".
 */
fun String.stripPrefix(prefix: Char): String {
    var i = 0
    while (i < length && this[i] == prefix) {
        i++
    }
    return substring(i)
}

fun String.removeAllWhitespace() = filterNot(Char::isWhitespace)

fun String.stripCRs(): String {
    return CR_PATTERN.matcher(this).replaceAll("")
}

fun String.escapeNewlines(): String {
    return LF_PATTERN.matcher(this).replaceAll("\\n")
}

/**
 * Bytes are turned into text with the platform default charset; Base64.decode throws
 * IllegalArgumentException on malformed input.
 */
fun String.decodeBase64String() = String(Base64.decode(this, Base64.DEFAULT))

// Private

private val CR_PATTERN = Pattern.compile("\r", Pattern.LITERAL)

/**
 * LITERAL makes the pattern match the raw character with no regex meaning.
 */
private val LF_PATTERN = Pattern.compile("\n", Pattern.LITERAL)
// Commonly used pattern extension functions

fun Pattern.matches(str: CharSequence): kotlin.Boolean {
    // Requires the whole input to match, not just a substring.
    return matcher(str).matches()
}

// More complex String extension functions

fun String.fileExtension(): String = substringAfterLast('.', "")

fun String.isValidWebUrl(): kotlin.Boolean {
    return URLUtil.isNetworkUrl(this) && Patterns.WEB_URL.matcher(this).matches()
}
