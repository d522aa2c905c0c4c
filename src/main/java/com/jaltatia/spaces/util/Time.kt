package com.jaltatia.spaces.util

import java.text.ParseException
import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeParseException
import util.DateUtil

@Throws(ParseException::class)
fun parseIso8601Instant(string: String): Instant = Instant.parse(string)

/**
 * Malformed input yields null instead of throwing.
 */
fun maybeParseIso8601Instant(string: String): Instant? = try {
    parseIso8601Instant(string)
} catch (e: ParseException) {
    null
} catch (e: DateTimeParseException) {
    null
}

fun nowAsISO8601String(): String = DateUtil.toISO8601String(Date())

/**
 * True when this instant falls on the current day in the device's time zone.
 */
fun Instant.isToday(): Boolean = atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now()
