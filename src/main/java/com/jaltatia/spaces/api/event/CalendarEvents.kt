/*
 * Turns a calendar socket message into typed events. A JSONObject is parsed with Moshi into
 * CalendarSocketEventJson, and its changeType picks the created, updated or deleted mapping of the
 * CalendarEventData. The created and updated mappings convert start and end times and throw
 * JSONException if either cannot be produced, while the deleted mapping reads only id and
 * provider. A separate path keeps just changeType and provider.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.CalendarEventData
import com.jaltatia.spaces.api.json.CalendarSocketEventJson
import com.jaltatia.spaces.api.json.transformCalendarDateFromJsonToInstant
import com.jaltatia.spaces.calendar.CalendarItem
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.util.parseUsingMoshi
import java.text.ParseException
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.Instant

/**
 * Matching ignores case, so "Created" or "DELETED" also map. Locale.ROOT keeps lowercasing
 * independent of the device locale. Any other value throws IllegalArgumentException.
 */
internal val String.asCalendarEventType: CalendarEventType
    get() = when (this.lowercase(Locale.ROOT)) {
        "created" -> CalendarEventType.CREATED
        "updated" -> CalendarEventType.UPDATED
        "deleted" -> CalendarEventType.DELETED
        else -> throw IllegalArgumentException()
    }

internal val CalendarItemEvent.asCalendarItem: CalendarItem
    get() {
        // Null all-day and cancelled flags become false, so an event without them yields an item
        // that is neither all-day nor cancelled.
        val isAllDay = isAllDay ?: false
        val isCanceled = isCancelled ?: false
        val connectorId = calendarId
        return CalendarItem(
            id,
            title,
            description,
            startTime,
            endTime,
            isAllDay,
            isCanceled,
            location,
            source,
            provider,
            connectorId,
            id.hashCode()
        )
    }

/**
 * A null result from the conversion becomes a JSONException, so created and updated events never
 * carry a missing start. endTime below follows the same rule.
 */
private val CalendarEventData.startTime: Instant
    @Throws(ParseException::class, JSONException::class)
    get() = transformCalendarDateFromJsonToInstant(start?.dateTime)
        ?: throw JSONException("Failed to parse start time on calendar socket event")

private val CalendarEventData.endTime: Instant
    @Throws(ParseException::class, JSONException::class)
    get() = transformCalendarDateFromJsonToInstant(end?.dateTime)
        ?: throw JSONException("Failed to parse end time on calendar socket event")

/**
 * Needs no dates, so a deletion still maps when start or end is missing or cannot be parsed.
 */
internal val CalendarEventData.asCalendarItemDeletedEvent: CalendarItemDeletedEvent
    get() = CalendarItemDeletedEvent(
        id = id,
        provider = CalendarProvider.fromString(provider)
    )

/**
 * Maps the same fields as the created mapping. The description is trimmed, source and calendarId
 * come from the nested calendar, and location comes from its display name. Each is null when that
 * part is absent.
 */
internal val CalendarEventData.asCalendarItemUpdatedEvent: CalendarItemUpdatedEvent
    @Throws(ParseException::class, JSONException::class)
    get() = CalendarItemUpdatedEvent(
        id = id,
        title = subject,
        description = description?.trim(),
        startTime = startTime,
        endTime = endTime,
        isAllDay = isAllDay,
        isCancelled = isCancelled,
        source = calendar?.name,
        provider = CalendarProvider.fromString(provider),
        calendarId = calendar?.id,
        location = location?.displayName
    )

internal val CalendarEventData.asCalendarItemCreatedEvent: CalendarItemCreatedEvent
    @Throws(ParseException::class, JSONException::class)
    get() = CalendarItemCreatedEvent(
        id = id,
        title = subject,
        description = description?.trim(),
        startTime = startTime,
        endTime = endTime,
        isAllDay = isAllDay,
        isCancelled = isCancelled,
        source = calendar?.name,
        provider = CalendarProvider.fromString(provider),
        calendarId = calendar?.id,
        location = location?.displayName,
    )

/**
 * Reads no dates, so none of the time conversions can fail on this path.
 */
private val CalendarSocketEventJson.asCalendarProviderEvent: CalendarProviderEvent
    get() = CalendarProviderEvent(
        changeType,
        CalendarProvider.fromString(data.provider),
    )

/**
 * The when covers all three change types, so adding a type needs a new branch here.
 */
private val CalendarSocketEventJson.asCalendarEvent: CalendarEvent
    @Throws(ParseException::class, JSONException::class)
    get() = when (changeType) {
        CalendarEventType.CREATED -> data.asCalendarItemCreatedEvent
        CalendarEventType.UPDATED -> data.asCalendarItemUpdatedEvent
        CalendarEventType.DELETED -> data.asCalendarItemDeletedEvent
    }

internal val JSONObject.asCalendarEvent: CalendarEvent
    @Throws(JSONException::class, ParseException::class)
    get() {
        return parseUsingMoshi(CalendarSocketEventJson::class.java).asCalendarEvent
    }

internal val JSONObject.asCalendarProviderEvent: CalendarProviderEvent
    @Throws(JSONException::class)
    get() {
        return parseUsingMoshi(CalendarSocketEventJson::class.java).asCalendarProviderEvent
    }
