/*
 * Registers MeetingAttendeeListener objects and passes attendee changes on to them. Added, updated
 * and departed attendees each get a per-member call, and a single call with no argument covers
 * changes that affect all attendees.
 */
package com.jaltatia.spaces.api

interface MeetingChangesNotifier {

    fun addMeetingAttendeeListener(meetingAttendeeListener: MeetingAttendeeListener)

    fun removeMeetingAttendeeListener(meetingAttendeeListener: MeetingAttendeeListener)

    fun notifyMeetingAttendeeAddedListener(attendee: Member)

    fun notifyMeetingAttendeeUpdateListener(attendee: Member)

    fun notifyMeetingAttendeeLeftListener(attendee: Member)

    fun notifyMeetingAllAttendeesUpdateListener()
}
