package com.jaltatia.spaces.calendar

import org.threeten.bp.Instant

/**
 * @property id event id as string.
 * @property title event title as string.
 * @property startTime event start time of the type Instant.
 * @property endTime event end time of the type Instant.
 * @property isAllDay state holder which indicate all day occurring events.
 * @property source source on which this event was created
 * @property provider the calendar account provider
 * @property calendarId the id of the synchronized calendar
 * @property organizer the organizer of the event
 * @property attendees list of attendees with their response statuses
 */
data class CalendarItemDetails(
    val id: String,
    val title: String?,
    val description: String?,
    val startTime: Instant,
    val endTime: Instant,
    val isAllDay: Boolean,
    val isCancelled: Boolean,
    val location: String?,
    val source: String?,
    val provider: CalendarProvider,
    val calendarId: String?,
    val organizer: String?,
    val attendees: List<CalendarItemAttendee>
)
