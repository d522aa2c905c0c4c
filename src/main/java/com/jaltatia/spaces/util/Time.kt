package com.jaltatia.spaces.util

import android.content.Context
import android.text.format.DateFormat
import com.jaltatia.spaces.R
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

/**
 * A message's time as its list shows it: the time of day for today, the yesterday label with the
 * time for yesterday, else the date with the time.
 */
fun Instant.asFormattedMessageTimestamp(context: Context): String {
    val millis = toEpochMilli()
    return when {
        isToday() -> DateFormat.getTimeFormat(context).format(millis)
        atZone(ZoneId.systemDefault()).toLocalDate() == LocalDate.now().minusDays(1) ->
            context.getString(R.string.yesterday) + " " + DateFormat.getTimeFormat(context).format(millis)
        else -> formatMessageDateAndTimestamp(context, this)
    }
}

/** The date and the time of day of [instant], in the device's formats. */
fun formatMessageDateAndTimestamp(context: Context, instant: Instant): String {
    val millis = instant.toEpochMilli()
    return DateFormat.getDateFormat(context).format(millis) + " " + DateFormat.getTimeFormat(context).format(millis)
}
