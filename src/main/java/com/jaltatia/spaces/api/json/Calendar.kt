/*
 * Turns the calendar REST JSON models into domain calendar objects and parses their local
 * date-time strings into Instants. List entries go through asCalendarItem, which logs and returns
 * null for an entry whose start or end cannot be parsed. The details form goes through
 * asCalendarItemDetails, which throws JsonDataException in that case instead. Attendee response
 * strings are mapped onto MeetingAttendeeResponse.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarItemAttendee
import com.jaltatia.spaces.calendar.CalendarItemDetails
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.calendar.MeetingAttendeeResponse
import com.squareup.moshi.JsonDataException
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal fun CalendarRestAPIItemDataJson.asCalendarItem(): CalendarItem? {
    // The run block returns null from asCalendarItem itself, so a caller using mapNotNull drops
    // the whole entry.
    val startInstant = transformCalendarDateFromJsonToInstant(start.dateTime) ?: run {
        LoggerFactory.getLogger("CalendarJson").warn("Ignoring calendar entry with unparseable start time")
        return null
    }

    val endInstant = transformCalendarDateFromJsonToInstant(end.dateTime) ?: run {
        LoggerFactory.getLogger("CalendarJson").warn("Ignoring calendar entry with unparseable end time")
        return null
    }

    // When id is null, notificationId falls back to 0, so every item without an id shares that
    // value.
    return CalendarItem(
        id = id,
        title = subject,
        description = description,
        startTime = startInstant,
        endTime = endInstant,
        isAllDay = isAllDay,
        isCancelled = isCancelled,
        location = location.displayName,
        source = calendar.name,
        provider = CalendarProvider.fromString(provider),
        calendarId = calendar.id,
        notificationId = id?.hashCode() ?: 0
    )
}

internal fun CalendarRestAPIItemDetailsJson.asCalendarItemDetails(): CalendarItemDetails {
    // Unlike the list form, a bad date here fails the whole Moshi read; a missing start or end
    // object reaches the parser as null and fails the same way.
    val startInstant = transformCalendarDateFromJsonToInstant(start?.dateTime) ?: throw JsonDataException(
        "Failed to parse start time on calendar details"
    )
    val endInstant = transformCalendarDateFromJsonToInstant(end?.dateTime) ?: throw JsonDataException(
        "Failed to parse end time on calendar details"
    )
    // Missing flags default to false and a missing attendee list becomes an empty list.
    return CalendarItemDetails(
        id = id,
        title = subject,
        description = description,
        startTime = startInstant,
        endTime = endInstant,
        isAllDay = isAllDay ?: false,
        isCancelled = isCancelled ?: false,
        location = location?.displayName,
        source = calendar?.name,
        provider = CalendarProvider.fromString(provider),
        calendarId = calendar?.id,
        organizer = organizer?.displayName,
        attendees = attendees?.map { it.getAsMeetingAttendee() }.orEmpty(),
    )
}

private fun AttendeeX.getAsMeetingAttendee(): CalendarItemAttendee {
    return CalendarItemAttendee(
        displayName = displayName,
        responseStatus = responseStatus.getMeetingAttendeeResponse()
    )
}

private fun ResponseStatusX.getSafeResponse(): String {
    // response wins when both are set; with neither, the empty string falls through to
    // NO_RESPONSE.
    return (response ?: status).orEmpty()
}

private fun ResponseStatusX.getMeetingAttendeeResponse(): MeetingAttendeeResponse {
    // Matching is exact and case-sensitive, so "Accepted" maps to NO_RESPONSE.
    return when(getSafeResponse()) {
        "declined" -> MeetingAttendeeResponse.DECLINED
        "accepted" -> MeetingAttendeeResponse.ACCEPTED
        else -> MeetingAttendeeResponse.NO_RESPONSE
    }
}

fun transformCalendarDateFromJsonToInstant(date: String?): Instant? {
    return date?.parseCalendarJsonDate()?.asInstantWithTimezone()
}

// Date time string, example: 2021-02-26T10:00:00.000
private fun String.parseCalendarJsonDate(): Date? {
    // Built on each call rather than shared, since SimpleDateFormat is not thread-safe; no zone is
    // set, so the text is read as local time in the default zone.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT)
    return try {
        dateFormat.parse(this)
    } catch (e: ParseException) {
        // Text that does not fit the pattern yields null, which both callers treat as unparseable.
        null
    }
}

private fun Date.asInstantWithTimezone(): Instant {
    // Adding the default zone's offset undoes the local-time reading: in UTC+2,
    // "2021-02-26T10:00:00.000" parses to 08:00Z, and adding 2 hours gives 10:00Z, the same digits
    // read as UTC.
    val milliSeconds: Long = time + Calendar.getInstance().timeZone.getOffset(time)
    return Instant.ofEpochMilli(milliSeconds)
}
