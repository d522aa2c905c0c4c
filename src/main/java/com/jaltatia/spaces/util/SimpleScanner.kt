package com.jaltatia.spaces.util

import java.text.ParseException
import java.util.regex.Pattern

// Compiled patterns that will be cached indefinitely
private val letters = Pattern.compile("[a-zA-Z]+")
/**
 * This matches ASCII word characters plus '-', '.' and '~', so non-ASCII hosts match only in
 * punycode form.
 */
private val urlHostCharacters = Pattern.compile("[\\w-.~]+")
/**
 * Adding ':' means a host and its port, or a bare IPv6 address, come back as one token.
 */
private val hostCharacters = Pattern.compile("[\\w-.~:]+")
private val digits = Pattern.compile("\\d+")
/**
 * The brackets are included, and only hex digits and colons are allowed inside, so dotted or
 * zone-id forms fail.
 */
private val ipv6AddressLiteral = Pattern.compile("\\[[0-9a-fA-F:]+]")

class SimpleScanner(val string: String) {
    var position = 0
        private set

    val atEnd get() = position >= string.length
    val remainder get() = if (atEnd) "" else string.substring(position)
    fun peekCharacter() = if (atEnd) null else string[position]

    /**
     * Returns the largest sub-string starting at this scanner's position that matches
     * the given regex [pattern], and returns the sub-string. Returns null if there
     * are no characters that match [pattern].
     */
    fun scan(pattern: Pattern): String? {
        val matcher = pattern.matcher(string)
        // The region plus lookingAt anchors the match at position instead of searching ahead, and
        // the greedy '+' takes the longest run.
        matcher.region(position, string.length)
        if (!matcher.lookingAt()) return null
        val ret = matcher.group()
        position = matcher.end()
        return ret
    }

    /**
     * It scans the source for a string matching [value]
     * and returns true and increases the position
     * only if the match is successful.
     * It returns false otherwise.
     */
    fun scan(value: String): Boolean {
        val newPosition = position + value.length
        // An empty value always matches without moving the position.
        if (newPosition > string.length) return false
        if (string.substring(position, newPosition) == value) {
            position = newPosition
            return true
        }
        return false
    }

    /**
     * If the next sequence of characters represent a valid integer,
     * this method returns such integer and increases the cursor
     * to the first character past the number.
     * It returns null otherwise.
     *
     * This method does not take into account the potential sign or the radix.
     */
    fun scanInt(): Int? {
        val position = this.position
        return try {
            scan(digits)?.toInt()
        } catch (e: NumberFormatException) {
            // scan already moved past the digits, so an Int overflow such as "9999999999" would
            // otherwise leave them consumed.
            this.position = position
            null
        }
    }

    /**
     * Calls [scanInt] and checks that the result is within the [range].
     *
     * @param range The valid [IntRange] into which the value should be fall.
     *
     * @throws ParseException if the scan succeeds and the scanned value does not fall within [range].
     */
    fun scanIntFromRange(range: IntRange, prefix: String = ""): Int? {
        val position = this.position
        return scanInt()?.also {
            if (it !in range) {
                // The offset is where the number began, and the scanner stays after the number.
                throw ParseException("$prefix\"$it\" is out of range $range", position)
            }
        }
    }

    /**
     * Wraps [scanIntFromRange] for a port number range.
     */
    @Throws(ParseException::class)
    fun scanPort() = scanIntFromRange(1..65535, "Expected valid port number: ")

    /**
     * Wraps `scan(letters)`
     */
    fun scanLetters() = scan(letters)

    /**
     * Wraps `scan(...)` for matching an IPv6 address literal
     */
    fun scanIPv6AddressLiteral() = scan(ipv6AddressLiteral)

    /**
     * Returns an entire sub-string that could reasonably be a hostname or an IPv6 address
     * including square brackets if there is one.
     *
     * E.g.
     * `example.de`
     * `xn--xmpl-zyc1d.de`
     * `192.168.1.1#some_fragment`
     * `[2001:db8::1]:80/path?query#frag`
     */
    fun scanUrlHost() = when (peekCharacter()) {
        '[' -> scanIPv6AddressLiteral()
        else -> scan(urlHostCharacters)
    }

    /**
     * Scans host characters, also accepting ':'.
     * Does not handle the case of a host name inside square brackets
     */
    fun scanHost() = scan(hostCharacters)
}
