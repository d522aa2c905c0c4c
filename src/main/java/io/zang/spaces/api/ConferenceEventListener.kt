/*
 * Declares callbacks for conference, meeting, recording, media and permission events. It also
 * declares two queries that let the caller check whether an attendee or a topic id belongs to the
 * listener's user or topic. Only onRequestAppToJoinMeetingAccepted has an empty default body, so
 * an implementer must supply every other member.
 */
package io.zang.spaces.api

import com.jaltatia.spaces.api.Attendee
import com.jaltatia.spaces.api.json.MeetingPermission
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.event.MediaChangeRequestedEvent

interface ConferenceEventListener {
    fun onAudioMuteAllRequested()
    fun onMeetingStarted(meetingId: String)
    fun onUserAddedAsAttendee()
    fun onAdditionalUserSessionLeftConference()
    fun onMeetingPermissionsEmpty()
    fun onRequestAppToJoinMeetingAccepted(requestId: String) {}
    fun onMediaStateChangeRequested(event: MediaChangeRequestedEvent)
    fun onRecordingStarted(initiator: UserInfo)
    fun onRecordingStopped()
    fun onMediaTrackStatusUpdate(member: Member)
    fun onMeetingPermissionUpdated(meetingPermission: MeetingPermission, updateMutePermissionInitiator: Boolean)
    fun isAttendeeMatchingUser(attendee: Attendee): Boolean
    fun isMatchingTopicId(topicId: String): Boolean
}
