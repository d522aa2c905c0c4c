/*
 * Cursor-based tokenizer over a fixed string: each scan tries a literal or regex at the current
 * position and advances past the match only on success, leaving position untouched on failure.
 * Callers chain these scans to parse host and port pieces step by step, checking atEnd or
 * remainder between calls.
 */
package com.jaltatia.android.spaces.utilities

import java.text.ParseException
import java.util.regex.Pattern

private val letters = Pattern.compile("[a-zA-Z]+")
private val urlHostCharacters = Pattern.compile("[\\w-.~]+")
private val hostCharacters = Pattern.compile("[\\w-.~:]+")
private val digits = Pattern.compile("\\d+")
private val ipv6AddressLiteral = Pattern.compile("\\[[0-9a-fA-F:]+]")

/**
 * SimpleScanner is a simple scanner for reading strings using regex patterns.
 *
 * @property string the scanned string
 */
class SimpleScanner(val string: String) {

	val atEnd get() = position >= string.length

	var position: Int = 0
		private set

	val remainder: String get() = if (atEnd) "" else string.substring(position)

	fun peekCharacter(): Char? {
		return if (atEnd) null else string[position]
	}

	fun scan(pattern: Pattern): String? {
		val matcher = pattern.matcher(string)
		matcher.region(position, string.length)
		// lookingAt anchors the match at the region start without needing the rest to match, so
		// scanning digits in "80/path" yields "80" and moves position to 2.
		return if (matcher.lookingAt()) matcher.group().also { position = matcher.end() } else null
	}

	fun scan(value: String): Boolean {
		if (position + value.length > string.length) {
			return false
		}
		val s = string.substring(position, position + value.length)
		return if (s == value) {
			position += value.length
			true
		} else {
			false
		}
	}

	fun scanInt(): Int? {
		val oldPosition = position
		return try {
			digits.let { pattern -> scan(pattern)?.toInt() }
		} catch (e: NumberFormatException) {
			// A digit run too long for Int, such as "99999999999", has already been consumed when
			// toInt throws, so the old position is restored to leave it unread.
			position = oldPosition
			null
		}
	}

	@Throws(ParseException::class)
	fun scanIntFromRange(range: IntRange, prefix: String = ""): Int? {
		val oldPosition = position
		return scanInt()?.also {
			if (!(it in range)) {
				// The digits stay consumed when this throws; the error offset is where the number
				// began.
				throw ParseException("$prefix\"$it\" is out of range $range", oldPosition)
			}
		}
	}

	@Throws(ParseException::class)
	fun scanPort(): Int? = scanIntFromRange(1..65535, "Expected valid port number: ")

	fun scanLetters(): String? = letters.let { scan(it) }

	fun scanIPv6AddressLiteral(): String? = ipv6AddressLiteral.let { scan(it) }

	fun scanUrlHost(): String? {
		return when (peekCharacter()) {
			'[' -> scanIPv6AddressLiteral()
			else -> urlHostCharacters.let { scan(it) }
		}
	}

	fun scanHost(): String? = hostCharacters.let { scan(it) }

}
