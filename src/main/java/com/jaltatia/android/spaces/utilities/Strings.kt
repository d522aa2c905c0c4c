package com.jaltatia.android.spaces.utilities

import android.text.Editable
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Matcher
import util.StringUtil

/**
 * True for null, "" and text made only of whitespace.
 */
fun String?.isNullOrEmptyOrWhitespace(): Boolean = this == null || isBlank()

/**
 * "" for null.
 */
fun String?.safeString(): String = StringUtil.safeString(this)

private val COMBINING_MARKS = Regex("\\p{Mn}+")

private fun String.normalizedForSearch(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace(COMBINING_MARKS, "").lowercase(Locale.ROOT)

/**
 * Case- and accent-insensitive contains: "José" contains "jose".
 */
fun String.containsNormalized(other: String): Boolean = normalizedForSearch().contains(other.normalizedForSearch())

/**
 * One bullet per character, so a secret can be shown without its content.
 */
val CharSequence.masked: String
    @JvmName("maskedOf") get() = getMasked()

fun CharSequence.getMasked(): String = "\u2022".repeat(length)

/**
 * Replaces the characters from [start] (inclusive) to [end] (exclusive) with [replacement]; the
 * bounds may come in either order.
 */
fun String.replacingSubstring(replacement: String, start: Int, end: Int): String =
    replaceRange(minOf(start, end), maxOf(start, end), replacement)

/**
 * Splits at [index]: the text before it, and the rest from [index] on, or null when [index] is -1.
 */
fun String.splitToPair(index: Int): Pair<String, String?> =
    if (index < 0) Pair(this, null) else Pair(substring(0, index), substring(index))

/**
 * The first [maxLength] characters, counting a surrogate pair (e.g. an emoji) as one character so
 * that it is never cut in half.
 */
fun String.surrogateSafeTrim(maxLength: Int = 1): String {
    val codePoints = codePointCount(0, length)
    return if (codePoints <= maxLength) this else substring(0, offsetByCodePoints(0, maxLength))
}

/**
 * Drops trailing whitespace; spans of a Spanned are kept.
 */
fun CharSequence.trimTrailingWhitespace(): CharSequence = subSequence(0, indexOfLast { !it.isWhitespace() } + 1)

fun String.getAsEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

/**
 * Every match of this matcher, in order.
 */
fun Matcher.findAll(): List<String> = mutableListOf<String>().also { matches ->
    while (find()) matches.add(group())
}

/**
 * The rich-text editor ends its buffer with a zero-width space; text made only of whitespace and
 * that marker counts as empty.
 */
fun isBlankOrEndOfBuffer(text: CharSequence): Boolean = text.all { it.isWhitespace() || it == '\u200B' }

/**
 * Hex MD5 of the text, as util.StringUtil computes it.
 */
fun md5(string: String): String = StringUtil.md5(string)

@JvmName("md5Of")
fun String.md5(): String = md5(this)

fun ByteArray.toHexString(): String = StringUtil.toHexString(this)
