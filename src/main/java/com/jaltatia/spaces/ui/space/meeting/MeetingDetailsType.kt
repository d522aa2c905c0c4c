/*
 * Lists the meeting-details row kinds, each with a distinct integer view type.
 */
package com.jaltatia.spaces.ui.space.meeting

enum class MeetingDetailsType(val viewType: Int) {
    TYPE_CONTENT(0),
    TYPE_RECORDINGS_LABEL(1),
    TYPE_RECORDING(2),
    TYPE_ATTENDEES_LABEL(3),
    TYPE_ATTENDEE(4)
}
