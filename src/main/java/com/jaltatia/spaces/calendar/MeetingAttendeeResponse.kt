/*
 * The three possible states of an attendee's reply to a meeting.
 */
package com.jaltatia.spaces.calendar

enum class MeetingAttendeeResponse {
    ACCEPTED,
    DECLINED,
    NO_RESPONSE
}
