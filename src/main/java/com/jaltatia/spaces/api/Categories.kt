/*
 * Holds the string constants used as category names for topic, presence, meeting, waiting-room,
 * recording, call-signaling and video events. The values follow two shapes: some are bare dotted
 * names such as "topic.updated", and others carry an "app.event." prefix. Only
 * isMeetingUpdateCategory holds logic. It checks a string against four of these constants.
 */
package com.jaltatia.spaces.api

const val LM_CATEGORY_IDEA = "idea"
const val LM_CATEGORY_CHAT = "chat"
const val LM_CATEGORY_MEETING = "meeting"
const val LM_CATEGORY_TASK = "task"
/**
 * Unlike the idea and task updates below, topic and party-props updates have no "app.event."
 * prefix. Any matching code must use the exact values shown.
 */
const val LM_CATEGORY_CURRENT_TOPIC_UPDATE = "topic.updated"
const val LM_CATEGORY_MENTION = "mention"
const val LM_CATEGORY_IDEA_UPDATE = "app.event.idea.updated"
const val LM_CATEGORY_PARTY_PROPS_UPDATED = "party.props.updated"
const val LM_CATEGORY_TASK_UPDATE = "app.event.task.updated"
const val LM_CATEGORY_PARTY_ONLINE = "app.event.presence.party.online"
const val LM_CATEGORY_PARTY_LEAVES = "app.event.presence.party.leaves"
const val LM_CATEGORY_PARTY_REQ = "app.event.presence.request.parties"
const val LM_CATEGORY_PARTY_REMOVED = "party.removed"
const val LM_CATEGORY_TOPIC_NEW = "app.event.topic.new"
const val LM_CATEGORY_TOPIC_HIDDEN = "topic.hidden"
/**
 * These three constants have no LM_ prefix. The last one is a plural "parties.leave" event,
 * distinct from the singular "party.leaves".
 */
const val WAITING_ROOM_PARTY_ONLINE = "app.event.presence.waiting.room.party.online"
const val WAITING_ROOM_PARTY_LEAVES = "app.event.presence.waiting.room.party.leaves"
const val WAITING_ROOM_PARTIES_LEAVE = "app.event.presence.waiting.room.parties.leave"
const val USER_SETTINGS_UPDATED = "event.user.settings.updated"
const val USER_AURA_STATUS_UPDATED = "user.aura.status.updated"
const val USER_AURA_SYSTEM_UPDATED = "user.aura.system.updated"
const val AURA_SYSTEM_CONNECTION_STATUS_UPDATED = "aura.system.connection.status.updated"
const val MEETING_STARTED = "app.event.meeting.started"
const val MEETING_UPDATED = "app.event.meeting.updated"
const val MEETING_ENDED = "app.event.meeting.ended"

const val APP_EVENT_UC3_FEATURES_UPDATED = "app.event.uc3.features.updated"
const val UPDATE_GLOBAL_CALL_HISTORY = "app.event.update.global.call.history"
const val RECORDING_STARTED = "app.event.recording.started"
const val RECORDING_ENDED = "app.event.recording.ended"
const val RECORDING_READY = "app.event.recording.ready"

/**
 * Returns true only for exact, case-sensitive matches of meeting updated, meeting ended, attendee
 * added or attendee left. For example, "app.event.attendee.left" gives true, while MEETING_STARTED
 * or "App.Event.Meeting.Ended" give false. ATTENDEE_ADDED and ATTENDEE_LEFT are declared further
 * down, which is allowed for top-level constants. Adding a new meeting event here changes which
 * categories count as updates.
 */
fun isMeetingUpdateCategory(category: String) =
    (MEETING_UPDATED == category) || (MEETING_ENDED == category) ||
        (ATTENDEE_ADDED == category) || (ATTENDEE_LEFT == category)


/**
 * This group covers waiting-room and meeting-permission events. ATTENDEE_ADDED and ATTENDEE_LEFT
 * in this group also feed isMeetingUpdateCategory.
 */
const val WAITING_ROOM_ACCESS_GRANTED = "app.event.permission.waiting.room.granted"
const val WAITING_ROOM_ACCESS_DENIED = "app.event.permission.waiting.room.denied"
const val ALL_PARTIES_MUTING = "app.event.all.parties.muting"
const val ALL_PARTIES_MUTED = "app.event.all.parties.muted"
const val ALL_PARTIES_MEETING_PERMISSION_UPDATED = "app.event.all.parties.meeting.permission.updated"
const val ALL_PARTIES_MEETING_PERMISSION_DELETED = "app.event.all.parties.meeting.permission.deleted"
const val MEETING_PERMISSION_UPDATED = "app.event.meeting.permission.updated"
const val ATTENDEE_ADDED = "app.event.attendee.added"
const val ATTENDEE_LEFT = "app.event.attendee.left"
const val MEETING_PERMISSION_REQUESTED = "app.event.meeting.permission.requested"
const val MEETING_OPTIONS_UPDATED = "app.event.meeting.options.updated"

const val CHANNEL_SUBSCRIPTION_REQUIRED = "app.event.channel.subscription.required"

const val CALENDAR_CATEGORY = "calendar"

/**
 * Dashboard category allows to register to dashboard events.
 */
const val DASHBOARD_MARK_READ = "dashboard.markread"

/**
 * Authentication category.
 */
const val AUTH_CATEGORY = "oauth"

/**
 * System event that occurs when a message is updated.
 */
const val LM_CATEGORY_MSG_UPDATED = "app.event.message.updated"

/**
 * System event that occurs when a message is removed.
 */
const val LM_CATEGORY_MSG_REMOVE = "app.event.message.removed"

/**
 * System event which is received when guests
 * leave topic.
 */
const val LM_CATEGORY_GUEST_PARTY_LEAVES = "app.event.presence.guest.party.leaves"
/**
 * Like DASHBOARD_MARK_READ, this uses a bare "<area>.markread" form with no "app.event." prefix.
 */
const val LM_CATEGORY_TOPIC_MARK_AS_READ = "topic.markread"

/**
 * Category for topic deleted message.
 */
const val LM_CATEGORY_TOPIC_DELETED = "topic.deleted"

/**
 * Category for user topic preference updates.
 */
const val LM_CATEGORY_USER_TOPIC_PREFERENCES_UPDATED = "app.event.user.topic.preference.updated"

/**
 * Category for multiple removed topic messages.
 */
const val TOPIC_MESSAGES_DELETED_BATCH = "topic.messages.deleted.batch"

/**
 * The call-signaling categories share the "space.call." prefix. SPACE_CALL_OFFER is itself a
 * prefix of SPACE_CALL_OFFER_FAILED and SPACE_CALL_OFFER_SENT. A startsWith test would therefore
 * treat all three as an offer, so only exact comparison keeps them apart.
 */
const val SPACE_CALL_OFFER = "space.call.offer"
const val SPACE_CALL_ACCEPTED = "space.call.accepted"
const val SPACE_CALL_REJECTED = "space.call.rejected"
const val SPACE_CALL_CANCELLED = "space.call.cancelled"
const val SPACE_CALL_CONNECTED = "space.call.connected"
const val SPACE_CALL_ENDED = "space.call.ended"
const val SPACE_CALL_BUSY = "space.call.busy"
const val SPACE_CALL_ROUTED = "space.call.routed"
const val SPACE_CALL_NOT_ANSWERED = "space.call.not.answered"
const val SPACE_CALL_OFFER_FAILED = "space.call.offer.failed"
const val SPACE_CALL_NO_CAPABILITY = "space.call.no.capability"
const val SPACE_CALL_OFFER_SENT = "space.call.offer.sent"
/**
 * The screen-share values join the verb to the noun ("startscreenshare"). Clip sharing instead
 * uses dotted words ("start.videoclipsharing").
 */
const val VIDEO_STOP_SCREEN_SHARE="video.stopscreenshare"
const val VIDEO_START_SCREEN_SHARE="video.startscreenshare"
const val VIDEO_CLIP_SHARING_START = "video.start.videoclipsharing"
const val VIDEO_CLIP_SHARING_STOP = "video.stop.videoclipsharing"
/**
 * This value has no dots. It also appears inside VIDEO_REQUEST_TRACKSSTATUS_CHANGE, so a contains
 * test for it would match both.
 */
const val TRACKS_STATUS = "tracksstatus"


/**
 * The app join requests come in three forms: the request, an accepted result and a failed result.
 * The accepted and failed names both extend the request name, so they must be told apart by exact
 * value.
 */
const val VIDEO_END = "video.end"
const val REQUEST_APP_TO_DISCONNECT_FROM_MEETING = "request.app.to.disconnect.from.meeting"
const val REQUEST_APP_TO_JOIN_MEETING = "request.app.to.join.meeting"
const val REQUEST_APP_TO_JOIN_MEETING_ACCEPTED = "request.app.to.join.meeting.accepted"
const val REQUEST_APP_TO_JOIN_MEETING_FAILED = "request.app.to.join.meeting.failed"
const val PARTY_TYPING = "party.typing"
const val VIDEO_REQUEST_TRACKSSTATUS_CHANGE = "video.request.tracksstatus.change"
