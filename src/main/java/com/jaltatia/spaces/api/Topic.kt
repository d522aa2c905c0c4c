package com.jaltatia.spaces.api

import android.content.res.Resources
import com.jaltatia.spaces.R
import com.briveza.log.UcLog
import com.jaltatia.spaces.api.json.MeetingPermission
import io.zang.spaces.api.LoganTopic
import com.jaltatia.spaces.api.LoganUserInfo

/**
 * @return Name for [LoganTopic.role] according to [resources]
 */
fun LoganTopic.getRoleString(resources: Resources) = when (role) {
    "member" -> resources.getString(R.string.member)
    "admin" -> resources.getString(R.string.admin)
    "guest" -> resources.getString(R.string.guest)
    else -> null
}

/**
 * Tells is microphone is not blocked for an [attendee].
 * @param meetingPermission current state of [attendee] permission
 * @return true is [attendee] is able to use microphone in the meeting
 */
internal fun LoganTopic.isUnmutePermitted(meetingPermission: MeetingPermission?) =
        isAdmin() || !isDenyAttendeesUnMuteEnabled || (isDenyAttendeesUnMuteEnabled &&
                meetingPermission?.isUnmuteGranted ?: false)

/**
 * @return true if the user has to ask an admin for microphone usage permission (if an admin blocked microphone)
 */
internal fun LoganTopic.isUnmutePermissionRequired() = isDenyAttendeesUnMuteEnabled && !isAdmin()

/**
 * Applies [attendees] as active meeting parties of the topic.
 */
internal fun LoganTopic.updateActiveMeetingAttendees(attendees: List<com.jaltatia.spaces.api.json.Attendee>) {
    // An empty list applies nothing; each attendee is applied with the flag true.
    attendees.map {it.asUserInfo}.forEach { attendee ->
        applyParty(attendee, true)
    }
}

/**
 * Tells if members of a group topic still have to be loaded
 */
internal val LoganTopic.needMembers: Boolean
    get() = !directMessaging() && !areMembersReady()

/**
 * Check if the topic was fully loaded
 * @return value of the check
 */
internal fun LoganTopic.isReady(): Boolean {
    // Chat is checked first for every topic; a direct topic needs nothing else to be ready.
    if (!areChatMessagesReady()) {
        UcLog.i(
                "Topic",
                "topic_checkReady Chat not loaded")
        return false
    }
    if (!directMessaging()) {
        // Checks stop at the first missing part, so only that part is logged.
        if (!areTasksReady()) {
            UcLog.i(
                    "Topic",
                    "topic_checkReady Tasks not loaded")
            return false
        }
        if (!areIdeasReady()) {
            UcLog.i(
                    "Topic",
                    "topic_checkReady Ideas not loaded")
            return false
        }
        if (!areMembersReady()) {
            UcLog.i(
                    "Topic",
                    "topic_checkReady No members loaded")
            return false
        }
    }
    return true
}

/**
 * If the user is not member of the joined group yet, adds the user as a guest
 */
internal fun LoganTopic.ensureUserIsMember(me: LoganUserInfo) {
    // Direct topics are never changed, and the hasMember check keeps repeat calls from adding the
    // user twice.
    if (!directMessaging() && !hasMember(me)) {
        val guestMember = addGuestUserMember(me)
        UcLog.i("Topic", "topic_checkReady Added myself as a guest: $guestMember")
    }
}
