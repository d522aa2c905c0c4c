package com.jaltatia.spaces.api

/**
 * Every callback has an empty default body, so implementors override only what they need. A full
 * refresh carries no member.
 */
interface MeetingAttendeeListener {
    /**
     * Called when meeting attendees are refreshed.
     */
    fun onMeetingAllAttendeesUpdate() {}
    /**
     * Called when new attendee has joined the meeting.
     * @param member represents the new attendee
     */
    fun onMeetingAttendeeAdded(member: Member) { }

    /**
     * Called when the attendee has left the meeting.
     * @param member represents the attendee who has left
     */
    fun onMeetingAttendeeLeft(member: Member){ }

    /**
     * Called when the member is present in the meeting but there is some update related to this member reported.
     * @param member represents the attendee who was updated.
     */
    fun onMeetingAttendeeUpdate(member: Member){}
}
