package com.jaltatia.spaces.calendar

import org.threeten.bp.Instant

/**
 * Model containing the data about upcoming, ongoing or snoozed meeting from third part calendars.
 */
data class CalendarMeetingDetails(
        val id: String,
        var title: String,
        var description: String,
        var startTime: Instant,
        var endTime: Instant,
        var isAllDay: Boolean,
        var location: String,
        var source: String,
        var provider: CalendarProvider,
        var calendarId: String
)
