package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.event.MediaChangeRequestedEvent
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.api.json.MeetingPermission

/**
 * Every callback except the two join-request ones has no default, so implementers must handle each
 * event. Both join-request callbacks default to empty bodies, so they can be ignored. Their
 * requestId tells which request was accepted or failed.
 */
interface ConferenceEventReceiver {

    fun onAttendeeAdded(attendee: Attendee)

    /**
     * Notify that the media track status of [member] has been updated.
     */
    fun onMediaTrackStatusUpdate(member: Member)

    fun onMediaStateChangeRequested(event: MediaChangeRequestedEvent)

    fun onMeetingPermissionUpdated(
            meetingPermission: MeetingPermission,
            updateMutePermissionInitiator: Boolean)

    fun onRecordingStarted(recordingId: String, initiator: UserInfo)

    fun onRecordingStopped()

    fun onAudioMuteAllRequested()

    fun onActiveMeetingUpdated(meetingData: MeetingData)

    fun onMeetingStarted(meetingId: String)

    fun onAdditionalUserSessionLeftConference()

    /**
     * Callback is invoked when the request to join a meeting that was dispatched to the different
     * device has been accepted.
     */
    fun onRequestAppToJoinMeetingAccepted(requestId: String) {

    }

    /**
     * Callback is invoked when the request to join a meeting that was dispatched to the different
     * device has failed.
     */
    fun onRequestAppToJoinMeetingFailed(requestId: String) {

    }

}
