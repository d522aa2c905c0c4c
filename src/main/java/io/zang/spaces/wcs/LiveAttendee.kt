/*
 * Immutable value holding one attendee's id, display name and role flags.
 */
package io.zang.spaces.wcs

data class LiveAttendee(
    val attendeeId: String,
    val userName: String,
    val presenter: Boolean,
    val meetingOwner: Boolean,
    val ejected: Boolean
)
