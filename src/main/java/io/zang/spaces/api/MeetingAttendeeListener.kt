package io.zang.spaces.api

import com.jaltatia.spaces.api.Member

/**
 * Listener to get updates about meeting attendees.
 */
interface MeetingAttendeeListener {

    /**
     * Notification that meeting attendee is added.
     *
     * @param member meeting attendee added.
     */
    fun onMeetingAttendeeAdded(member: Member)

    /**
     * Callback for meeting attendee updates.
     *
     * @param member meeting attendee updated.
     */
    fun onMeetingAttendeeUpdate(member: Member)

    /**
     * Notification that meeting attendee is left.
     *
     * @param member meeting attendee left.
     */
    fun onMeetingAttendeeLeft(member: Member)
}
