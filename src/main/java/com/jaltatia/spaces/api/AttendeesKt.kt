/*
 * Id lookups over attendee and exclusion lists; a null attendee list never matches, and members
 * are checked by their identity value.
 */
@file:JvmName("AttendeesKt")

package com.jaltatia.spaces.api

internal fun Attendees.matchesAttendeeId(attendeeId: String): Boolean =
        attendees?.any { it.id == attendeeId } ?: false

internal fun Exclude.matchesExcludedAttendeeId(attendeeId: String): Boolean =
        exclude.any { it.attendeeId == attendeeId }

internal fun Exclude.memberExcluded(member: Member): Boolean = matchesExcludedAttendeeId(member.identity)
