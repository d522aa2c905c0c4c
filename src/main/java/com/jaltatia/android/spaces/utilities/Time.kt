/*
 * Converts between threeten Instants, ISO-8601 text, epoch microseconds, java.util.Date and
 * locale-formatted date strings, and compares instants by calendar day. Day comparisons use the
 * device's default zone at call time, so the same two instants can compare differently after a
 * zone change. Receiver-style and nullable forms delegate to the top-level functions.
 */
package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.text.format.DateFormat
import java.util.Date
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit

fun parseIso8601Instant(string: String): Instant = Instant.parse(string)

/**
 * Only a DateTimeParseException becomes null; any other exception still propagates.
 */
fun maybeParseIso8601Instant(string: String): Instant? = try {
    parseIso8601Instant(string)
} catch (e: DateTimeParseException) {
    null
}

/**
 * For example, 1_500_000 micros gives an instant 1.5 seconds after the epoch.
 */
fun instantOfEpochMicros(micros: Long): Instant = Instant.EPOCH.plus(micros, ChronoUnit.MICROS)

/**
 * The result is negative when start is later than this instant.
 */
fun Instant.secondsSince(start: Instant): Long = Duration.between(start, this).seconds

fun Instant.asDate(): Date = Date(toEpochMilli())

/**
 * False whenever either side is null, including when both are.
 */
fun sameDay(a: Instant?, b: Instant?): Boolean =
        if (a != null && b != null) a.sameDayAs(b) else false

fun Instant.sameDayAs(other: Instant): Boolean {
    val systemZone = ZoneId.systemDefault()
    return LocalDateTime.ofInstant(this, systemZone).toLocalDate()
            .isEqual(LocalDateTime.ofInstant(other, systemZone).toLocalDate())
}

fun Instant.asFormattedDate(context: Context): String = DateFormat.getDateFormat(context).format(toEpochMilli())

@JvmName("parseIso8601InstantOf")
fun String.parseIso8601Instant(): Instant = parseIso8601Instant(this)

@JvmName("sameDayAsNullable")
fun Instant?.sameDay(other: Instant?): Boolean = sameDay(this, other)
