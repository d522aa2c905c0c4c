/*
 * Holds the string constants used as category and event names, meeting statuses and media modes,
 * and a predicate over some of those names. Item kinds come first, then topic, party, presence and
 * message events, then media signalling, meeting, recording, call and permission events.
 */
package io.zang.spaces.api

/**
 * Item kinds, distinct from the dotted event names below.
 */
const val LM_CATEGORY_CHAT = "chat"
const val LM_CATEGORY_TASK = "task"
const val LM_CATEGORY_IDEA = "idea"
const val LM_CATEGORY_MEETING = "meeting"

/**
 * Event names. Some carry the app.event prefix and some do not, so matching must use the full
 * string.
 */
const val LM_CATEGORY_TASK_UPDATE = "app.event.task.updated"
const val LM_CATEGORY_IDEA_UPDATE = "app.event.idea.updated"

const val LM_CATEGORY_TOPIC_DELETED = "topic.deleted"
const val LM_CATEGORY_TOPIC_HIDDEN = "topic.hidden"
const val LM_CATEGORY_CURRENT_TOPIC_UPDATE = "topic.updated"
const val LM_CATEGORY_TOPIC_MARK_AS_READ = "topic.markread"
const val LM_CATEGORY_PARTY_PROPS_UPDATED = "party.props.updated"
const val LM_CATEGORY_PARTY_REMOVED = "party.removed"
const val LM_CATEGORY_TOPIC_NEW = "app.event.topic.new"
const val LM_CATEGORY_PARTY_ONLINE = "app.event.presence.party.online"
const val LM_CATEGORY_PARTY_LEAVES = "app.event.presence.party.leaves"
const val LM_CATEGORY_PARTY_REQ = "app.event.presence.request.parties"
const val LM_CATEGORY_MSG_UPDATED = "app.event.message.updated"
const val LM_CATEGORY_MSG_REMOVE = "app.event.message.removed"
const val LM_CATEGORY_USER_TOPIC_PREFERENCES_UPDATED = "app.event.user.topic.preference.updated"

/**
 * Media signalling names. TRACKS_STATUS is the bare word that also appears inside
 * VIDEO_REQUEST_TRACKSSTATUS_CHANGE.
 */
const val SPEAKING = "speaking";
const val VIDEO_REQUEST_TRACKSSTATUS_CHANGE = "video.request.tracksstatus.change";
const val VIDEO_END = "video.end";
const val TRACKS_STATUS = "tracksstatus";

/**
 * Meeting status values, separate from the meeting event names.
 */
const val MEETING_STATUS_ACTIVE = "active"
const val MEETING_STATUS_INACTIVE = "inactive"

const val MEETING_UPDATED = "app.event.meeting.updated"
const val MEETING_STARTED = "app.event.meeting.started"
const val MEETING_ENDED = "app.event.meeting.ended"
const val ATTENDEE_ADDED = "app.event.attendee.added"
const val ATTENDEE_LEFT = "app.event.attendee.left"
const val RECORDING_STARTED = "app.event.recording.started"
const val RECORDING_ENDED = "app.event.recording.ended"
const val RECORDING_READY = "app.event.recording.ready"

const val SPACE_CALL_OFFER = "space.call.offer"
const val SPACE_CALL_CANCELLED = "space.call.cancelled"

const val MEETING_PERMISSION_REQUESTED = "app.event.meeting.permission.requested"
const val MEETING_PERMISSION_UPDATED = "app.event.meeting.permission.updated"
const val ALL_PARTIES_MEETING_PERMISSION_UPDATED = "app.event.all.parties.meeting.permission.updated"
const val ALL_PARTIES_MEETING_PERMISSION_DELETED = "app.event.all.parties.meeting.permission.deleted"
const val ALL_PARTIES_MUTING = "app.event.all.parties.muting"
const val ALL_PARTIES_MUTED = "app.event.all.parties.muted"
const val REQUEST_APP_TO_JOIN_MEETING_ACCEPTED = "request.app.to.join.meeting.accepted"
const val REQUEST_APP_TO_DISCONNECT_FROM_MEETING = "request.app.to.disconnect.from.meeting"

/**
 * True only for MEETING_ENDED, ATTENDEE_ADDED and ATTENDEE_LEFT. MEETING_UPDATED and
 * MEETING_STARTED return false, and the comparison is exact and case-sensitive.
 */
fun isMeetingUpdateCategory(category: String): Boolean {
    return MEETING_ENDED == category || ATTENDEE_ADDED == category || ATTENDEE_LEFT == category
}

/**
 * Media mode values.
 */
const val MEETING_MEDIA_MODE_AUDIO = "audio"
const val MEETING_MEDIA_MODE_VIDEO = "video"
