/*
 * Value type for one attendee with three status flags; equality compares every field.
 */
package com.jaltatia.android.spaces.wcs

data class LiveAttendee(
    val attendeeId: String,
    val userName: String,
    val presenter: Boolean,
    val meetingOwner: Boolean,
    val ejected: Boolean
)
