/*
 * Meeting button callbacks: join is required, while end and call-again default to doing nothing.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Meeting

interface MeetingInteractionListener {
    fun onMeetingJoin(meeting: Meeting)
    fun onMeetingEnd(meeting: Meeting) {}
    fun onMeetingCallAgain(meeting: Meeting) {}
}
