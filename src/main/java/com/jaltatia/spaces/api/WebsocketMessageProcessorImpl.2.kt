package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.jsonStringField
import com.jaltatia.spaces.api.event.asChannelSubscriptionRequiredEvent
import com.jaltatia.spaces.api.event.asGuestPartyLeavesEvent
import com.jaltatia.spaces.api.event.asMessageData
import com.jaltatia.spaces.api.event.asMessageRemovedEvent
import com.jaltatia.spaces.api.event.asMessageUpdatedEvent
import com.jaltatia.spaces.api.event.asMessagesDeletedBatchEvent
import com.jaltatia.spaces.api.event.asPartyLeavesEvent
import com.jaltatia.spaces.api.event.asPartyOnlineEvent
import com.jaltatia.spaces.api.event.asPartyPropsUpdated
import org.json.JSONObject

/**
 * Keys are message categories, as returned by getMessageCategory(). Plain functions are listed as
 * (JSONObject) -> Any references, which Kotlin accepts for the JSONObject.() -> Any type. When a
 * key repeats, mapOf keeps the last pair. So "app.event.meeting.ended" maps to
 * ::parseVideoMeetingConcluded, not ::parseConferenceMeetingConcluded.
 */
val knownJsonParsers = mapOf<String, JSONObject.() -> Any>(
        "app.event.channel.subscription.required" to JSONObject::asChannelSubscriptionRequiredEvent,

        "app.event.topic.new" to ::parseTopicNewEvent,
        "app.event.user.topic.preference.updated" to ::parseTopicPreferenceUpdatedEvent,
        "topic.updated" to ::parseTopicUpdatedEvent,
        "topic.markread" to ::parseTopicMarkReadEvent,
        "topic.deleted" to ::parseTopicDeletedEvent,
        "topic.hidden" to ::parseTopicHiddenEvent,

        "chat" to JSONObject::asMessageData,
        "idea" to JSONObject::asMessageData,
        "task" to JSONObject::asMessageData,
        "app.event.message.updated" to JSONObject::asMessageUpdatedEvent,
        "app.event.idea.updated" to JSONObject::asMessageUpdatedEvent,
        "app.event.task.updated" to JSONObject::asMessageUpdatedEvent,
        "topic.messages.deleted.batch" to JSONObject::asMessagesDeletedBatchEvent,
        "app.event.message.removed" to JSONObject::asMessageRemovedEvent,

        //PRESENCE starts here
        "app.event.presence.party.online" to JSONObject::asPartyOnlineEvent,
        "app.event.presence.party.leaves" to JSONObject::asPartyLeavesEvent,
        "app.event.presence.guest.party.leaves" to JSONObject::asGuestPartyLeavesEvent,
        "party.props.updated" to JSONObject::asPartyPropsUpdated,

        //PRESENCE ends here
        "app.event.attendee.added" to ::parseAttendeeAdded,
        "app.event.attendee.left" to ::parseAttendeeLeft,
        "party.removed" to ::parsePartyRemoved,
        "video.end" to ::parseVideoEnd,
        "app.event.meeting.permission.requested" to ::parseMeetingPermissionRequested,
        "app.event.meeting.permission.updated" to ::parseMeetingPermissionUpdated,
        "app.event.all.parties.muted" to ::parseAllPartiesMuted,
        "app.event.all.parties.meeting.permission.updated" to ::parseAllPartiesMeetingPermissionUpdated,
        "app.event.meeting.options.updated" to ::parseMeetingOptionsUpdated,

        // AURA_NOTIFICATION starts here
        "mention" to ::parseIncomingAuraNotification,
        "app.event.update.global.call.history" to ::parseIncomingAuraNotification,
        "user.aura.status.updated" to ::parseIncomingAuraNotification,
        "user.aura.system.updated" to ::parseAuraSystemStatusUpdated,
        "app.event.uc3.features.updated" to ::parseAuraUC3Updated,
        // AURA_NOTIFICATION ends here

        "dashboard.markread" to ::onDashboardMarkread,
        "calendar" to ::onCalendarMessage,
        "oauth" to ::onOAuthMessage,

        // Conference version 1 api parsers starts here
        "tracksstatus" to ::onTracksStatus,
        "video.start.videoclipsharing" to ::parseMeetingVideoClipSharingStart,
        "video.stop.videoclipsharing" to ::parseMeetingVideoClipSharingStop,
        "app.event.meeting.started" to ::parseConferenceMeetingActive,
        "app.event.meeting.updated" to ::parseConferenceMeetingActive,
        "app.event.meeting.ended" to ::parseConferenceMeetingConcluded,
        "video.request.tracksstatus.change" to ::onVideoMuteMyselfRequest,
        "party.typing" to ::parseIsTyping,
        // Conference version 1 api parsers ends here

        // Conference version 2 api parsers starts here
        // Video meetings (VIDEO_MEETINGS)
        "app.event.meeting.ended" to ::parseVideoMeetingConcluded,
        "app.event.recording.started" to ::parseMeetingRecordingStarted,
        "app.event.recording.ended" to ::parseMeetingRecordingEnded,
        "app.event.recording.ready" to ::parseMeetingRecordingReady,

        // Space call parsers start here
        "space.call.offer" to ::parseSpaceCallOffer,
        "space.call.cancelled" to ::parseSpaceCallCancelled,
        "space.call.offer.sent" to ::parseSpaceCallOfferSent,
        "space.call.offer.failed" to ::parseSpaceCallOfferFailed,
        "space.call.no.capability" to ::parseSpaceCallNoCapability,
        "space.call.accepted" to ::parseSpaceCallAccepted,
        "space.call.rejected" to ::parseSpaceCallRejected,
        "space.call.not.answered" to ::parseSpaceCallNotAnswered,
        "space.call.busy" to ::parseSpaceCallBusy,
        "space.call.connected" to ::parseSpaceCallConnected,
        "space.call.routed" to ::parseSpaceCallRouted,
        "space.call.ended" to ::parseSpaceCallEnded,
        "event.user.settings.updated" to ::parseUserSettingsUpdated,
        // Space call parsers ends here

        // Waiting room api parsers starts here
        "app.event.permission.waiting.room.granted" to JSONObject::parsePermissionWaitingRoomGranted,
        "app.event.permission.waiting.room.denied" to JSONObject::parsePermissionWaitingRoomDenied,
        "app.event.presence.waiting.room.party.online" to JSONObject::parseWaitingRoomPartyOnline,
        "app.event.presence.waiting.room.party.leaves" to JSONObject::parseWaitingRoomPartyLeaves,
        "app.event.presence.waiting.room.parties.leave" to JSONObject::parseWaitingRoomParties,
        // Waiting room api parsers ends here

        "request.app.to.join.meeting.accepted" to ::parseJoinVideoMeetingAccepted,
        "request.app.to.join.meeting.failed" to ::parseJoinVideoMeetingFailed,

        // Meeting details (MEETING_DETAILS)
        "app.event.presence.request.parties" to ::parseMeetingDetailsPartiesReceived,

        "video.startscreenshare" to ::parseMeetingscreensharingStart,
        "video.stopscreenshare" to ::parseMeetingscreensharingStop,
)

/**
 * True only when "error" is the single key. {"error": x, "code": y} and {} both give false.
 */
internal fun JSONObject.isStandaloneErrorMessage() = length() == 1 && has("error")

/**
 * Picks the category used to look up knownJsonParsers. The order is messageName, then "category",
 * then "resourceType". Returns null when none of them yields a usable value.
 */
internal fun getMessageCategory(messageName: String?, messageData: JSONObject): String? {
    // The message name wins over anything in messageData. The returned string is the key of
    // parseUserSettingsUpdated in knownJsonParsers, so the two must stay identical.
    if ("USER_SETTINGS_UPDATED" == messageName) {
        return "event.user.settings.updated"
    }

    // We first look at the message `category`
    val category = messageData.jsonStringField("category")

    // A category counts as missing when it trims to empty, treating every char up to ' ' (controls
    // included) as blank. "INTEGRATION_SERVICES_EVENT" also counts as missing, so {"category":
    // "INTEGRATION_SERVICES_EVENT", "resourceType": "chat"} yields "chat". An accepted category is
    // returned untrimmed.
    if (category != null && category.trim { it <= ' ' }.isNotEmpty() && category != "INTEGRATION_SERVICES_EVENT") {
        return category
    }

    // if not present then check the `resourceType` attribute
    return messageData.jsonStringField("resourceType")?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
}
