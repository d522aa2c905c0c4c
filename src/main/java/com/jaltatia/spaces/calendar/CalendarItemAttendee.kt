package com.jaltatia.spaces.calendar

/**
 * @property displayName The display name of the attendee.
 * @property responseStatus The response status of the attendee regarding the corresponding event.
 */
data class CalendarItemAttendee(
    val displayName: String,
    val responseStatus: MeetingAttendeeResponse
)
