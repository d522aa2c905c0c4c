/*
 * Parses presence messages into event objects. The messages share one shape: sender holds the
 * party's user info, topicId sits at the top level, and content holds the event's details.
 * Required keys are read with get*, which throws JSONException when absent; optional ones are read
 * with opt* or stringField. Most getters run inside capturingTextOnExceptions.
 */
@file:JvmName("PresenceEventsKt")

package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.api.asLoganUserInfo
import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.api.json.parseMediaSessionData
import com.jaltatia.spaces.util.parseIso8601Instant
import org.json.JSONException
import org.json.JSONObject

/**
 * Every key is required, and a JSONException escapes directly because this function has no
 * capturingTextOnExceptions wrapper.
 */
@Throws(JSONException::class)
fun JSONObject.parsePartyLeavesEvent(): PartyLeavesEvent {
    val party =
        getJSONObject("sender").asLoganUserInfo

    val topicId = getString("topicId")

    val content = getJSONObject("content")
    val sessionId = content.getString("sessionId")

    return PartyLeavesEvent(party, topicId, sessionId)
}

/**
 * Property form of parsePartyLeavesEvent; each access parses the JSON again.
 */
val JSONObject.asPartyLeavesEvent: PartyLeavesEvent
    @Throws(JSONException::class)
    get() = parsePartyLeavesEvent()

/**
 * A guest that leaves: the same fields as a party that leaves.
 */
val JSONObject.asGuestPartyLeavesEvent: GuestPartyLeavesEvent
    /**
     * Same lookups as parsePartyLeavesEvent, but run inside capturingTextOnExceptions.
     */
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        GuestPartyLeavesEvent(
            getJSONObject("sender").asLoganUserInfo,
            getString("topicId"),
            getJSONObject("content").getString("sessionId")
        )
    }

/**
 * The party that comes online is the sender; its role, session and media state are in content.
 */
val JSONObject.asPartyOnlineEvent: PartyOnlineEvent
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        // Here content and role are required. subscribeTime stays null when stringField yields
        // null; otherwise it is parsed as an ISO 8601 instant.
        val content = getJSONObject("content")
        // When content has no mediaSession object, a default MediaSessionData() is used, so the
        // media state is never null.
        PartyOnlineEvent(
            party = getJSONObject("sender").asLoganUserInfo,
            topicId = getString("topicId"),
            role = content.getString("role"),
            sessionId = content.stringField("sessionId"),
            subscribeTime = content.stringField("subscribeTime")?.let { parseIso8601Instant(it) },
            mediaSessionData = content.optJSONObject("mediaSession")?.parseMediaSessionData() ?: MediaSessionData()
        )
    }

/**
 * The changed attendee and its new role are in content.attendee.
 */
val JSONObject.asPartyPropsUpdated: PartyPropsUpdatedEvent
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        // content must exist, but attendee may be absent; then attendeeId, attendeeType and role
        // are all null.
        val attendee = getJSONObject("content").optJSONObject("attendee")
        PartyPropsUpdatedEvent(
            sender = getJSONObject("sender").asLoganUserInfo,
            topicId = getString("topicId"),
            attendeeId = attendee?.stringField("attendee"),
            attendeeType = attendee?.stringField("attendeeType"),
            role = attendee?.stringField("role")
        )
    }

/**
 * Internal visibility limits this to the module. All three sources are required, including
 * content.mediaSession, and topicId comes before sender.
 */
internal val JSONObject.asTracksStatusEvent: TracksStatusEvent
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        TracksStatusEvent(
            getString("topicId"),
            getJSONObject("sender").asLoganUserInfo,
            getJSONObject("content").getJSONObject("mediaSession").parseMediaSessionData()
        )
    }

/**
 * Needs only sender and topicId; content is never read.
 */
val JSONObject.asPartyIsTypingEvent: PartyIsTypingEvent
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        PartyIsTypingEvent(getJSONObject("sender").asLoganUserInfo, getString("topicId"))
    }

/**
 * The sender asks the parties of the space for their presence; its own media state may come along.
 */
val JSONObject.asPresenceRequestedEvent: PresenceRequestedEvent
    @Throws(JSONException::class)
    get() = capturingTextOnExceptions {
        // content and mediaSession are both optional. If either is missing, the media argument is
        // null rather than a default MediaSessionData.
        PresenceRequestedEvent(
            getString("topicId"),
            getJSONObject("sender").asLoganUserInfo,
            optJSONObject("content")?.optJSONObject("mediaSession")?.parseMediaSessionData()
        )
    }
