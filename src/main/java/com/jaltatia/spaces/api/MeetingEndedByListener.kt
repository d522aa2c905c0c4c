package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Participant

/**
 * This has no default body, so every implementor must handle it.
 */
interface MeetingEndedByListener {
    /**
     * Called when one of the participants ends the meeting
     * @param endedBy represents the attendee who has ended the meeting
     */
    fun onMeetingEndedBy(endedBy: Participant)
}
