/*
 * Builds JSON payloads for topic presence, channel subscription, media session, chat and meeting
 * join or disconnect requests, and hands each to the wrapped SpacesApiWebSocket under a named
 * event. Every method builds a new JSONObject, logs through UcLog and calls emit exactly once.
 * Only the presence and subscribe methods check the connection first and return silently when it
 * is down. The media session and meeting methods return the emitted object to the caller. Apart
 * from the socket, the only shared state is the process-wide APP_INSTANCE_ID.
 */
package com.jaltatia.spaces.api

import android.text.TextUtils
import com.jaltatia.spaces.conference.model.ConferenceMediaState
import com.jaltatia.spaces.util.nowAsISO8601String
import com.briveza.log.UcLog
import com.jaltatia.spaces.api.LoganUserInfo
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uses [SpacesApiWebSocket] to send JSON data.
 *
 * Provides methods for creating the JSON structures of [SpacesApiWebSocket] events.
 */
class SpacesWebSocketApi(private val webSocket: SpacesApiWebSocket) {

    private val logTag = "SpacesWebSocketApi"


    companion object {

        /**
         *  Instance ID generated once per app process. It is sent as appInstanceId in the
         *  join and disconnect meeting messages.
         */
        val APP_INSTANCE_ID: String = UUID.randomUUID().toString()
    }

    /**
     * Calls webSocket.isConnected() on every read rather than caching it, so each send sees the
     * current connection state.
     */
    private val connected: Boolean
        get() = webSocket.isConnected()

    /**
     * Send conference presence event.
     */
    fun sendConferencePresenceEvent(userInfo: LoganUserInfo,
                                    topicId: String,
                                    topicRole: String,
                                    conferenceMediaState: ConferenceMediaState,
                                    receiver: LoganUserInfo?) {
        // The call is dropped with no log and no error when the socket is down, so the caller
        // cannot tell that nothing was sent.
        if (!connected) return

        UcLog.d(logTag, "Sending conference presence event for " + userInfo.identity + " in "
            + topicId + ": " + conferenceMediaState)

        // Reports this user as online in the topic, and the content carries the current media
        // session. The idle and desktop flags are fixed at true and false whatever the real state
        // is.
        val message = JSONObject()
            .put("sender", userInfo.toJsonSimple())
            .put("topicId", topicId)
            .put("category", "app.event.presence.party.online")
            .put("content", JSONObject()
                .put("offline", false)
                .put("role", topicRole)
                .put("mediaSession", conferenceMediaState.asJson)
                .put("idle", true)
                .put("desktop", false))

        // With a receiver, the event is addressed to that one user through the receivers array.
        // With null, there is no receivers key at all.
        if (receiver != null) {
            message.put("receivers", JSONArray()
                .put(receiver.toJsonMinimal()))
        }

        webSocket.emit("SEND_PRESENCE_EVENT", message)
    }

    /**
     * Send subscribe to topic (space) event
     */
    fun sendSubscribeTopicEvent(topicId: String, password: String?) {
        if (!connected) return

        UcLog.d(logTag, "Sending subscribe topic event for $topicId${if(password==null) "" else " with password"}")

        val message = JSONObject()
        val channel = JSONObject()
        channel.put("_id", topicId)
        channel.put("type", "topic")
        // TextUtils.isEmpty is true for both null and "", so either value leaves the password key
        // out of the channel.
        if (!TextUtils.isEmpty(password)) {
            channel.put("password", password)
        }
        message.put("channel", channel)
        webSocket.emit("SUBSCRIBE_CHANNEL", message)
    }

    /**
     * Send leave from topic (space)
     */
    fun sendLeaveTopicEvent(topicId: String) {
        // There is no connection check here, so this reaches emit whether or not the socket is
        // connected.
        UcLog.d(logTag, "Sending leave topic event for $topicId")

        // Uses the same SEND_PRESENCE_EVENT as the online presence, but with no sender or content,
        // only the topic and the leaves category.
        val message = JSONObject().put("topicId", topicId)
                .put("category", "app.event.presence.party.leaves")

        webSocket.emit("SEND_PRESENCE_EVENT", message)
    }

    /**
     * Send unsubscribe from topic (space)
     */
    fun sendUnsubscribeTopicEvent(topicId: String) {
        UcLog.d(logTag, "Sending unsubscribe topic event for $topicId")

        // Has the same channel shape as subscribe, with _id and type topic, but never includes a
        // password.
        val message = JSONObject().put("channel", JSONObject().put("_id", topicId).put("type", "topic"))

        webSocket.emit("UNSUBSCRIBE_CHANNEL", message)
    }

    /**
     * Send a conference media state event, with the stream ID if one is given.
     */
    fun sendConferenceStateEvent(userInfo: LoganUserInfo, topicId: String,
                                 conferenceMediaState: ConferenceMediaState,
                                 streamId: String?): JSONObject {
        UcLog.d(logTag, ("Sending conference media state event for "
            + userInfo.identity + " in " + topicId + ": " + conferenceMediaState))

        // The data array is always empty here, and created is stamped from the device clock at the
        // moment of sending.
        val message = JSONObject()
            .put("topicId", topicId)
            .put("sender", userInfo.toJsonSimple())
            .put("data", JSONArray())
            .put("created", nowAsISO8601String())
            .put("category", "tracksstatus")
        val content = JSONObject()
        content.put("mediaSession", conferenceMediaState.asJson)
        // For example, a streamId of null or "" leaves content holding only mediaSession, while
        // "abc" adds streamId "abc".
        if (!TextUtils.isEmpty(streamId)) {
            content.put("streamId", streamId)
        }
        message.put("content", content)

        webSocket.emit("SEND_MEDIA_SESSION_EVENTS", message)

        return message
    }
    /**
     * Send a request to change the media state of an attendee.
     */
    fun sendRequestAttendeeAudioMute(senderUserInfo: LoganUserInfo, receiverUserInfo: LoganUserInfo,
                                     topicId: String,
                                     conferenceMediaState: ConferenceMediaState): JSONObject {
        UcLog.d(logTag, ("Sending conference attendee media state event for "
            + receiverUserInfo.identity + " in " + topicId))

        // The sender is serialized with toJsonMinimal, unlike the other senders in this class,
        // which use toJsonSimple. The target user goes into content.attendee together with the
        // requested mediaSession.
        val message = JSONObject()
            .put("topicId", topicId)
            .put("sender", senderUserInfo.toJsonMinimal())
            .put("created", nowAsISO8601String())
            .put("category", "video.request.tracksstatus.change")
            .put("content", JSONObject()
                .put("mediaSession", conferenceMediaState.asJson)
                .put("attendee", receiverUserInfo.toJsonMinimal()))

        webSocket.emit("SEND_MEDIA_SESSION_EVENTS", message)

        return message
    }

    /**
     * Send video end event.
     */
    fun sendVideoEndEvent(userInfo: LoganUserInfo, topicId: String): JSONObject {
        UcLog.d(logTag, "Sending conference video end event for "
            + userInfo.identity + " in " + topicId)

        // Has the same envelope as the media state event but with no content object, only the
        // video.end category.
        val message = JSONObject()
            .put("topicId", topicId)
            .put("sender", userInfo.toJsonSimple())
            .put("data", JSONArray())
            .put("created", nowAsISO8601String())
            .put("category", "video.end")

        webSocket.emit("SEND_MEDIA_SESSION_EVENTS", message)

        return message
    }

    /**
     * Send a chat message.
     *
     * @param userIdentity    the user identity.
     * @param topicId         the topic id.
     * @param text            the message text.
     * @param parentMessageId the optional reference to the parent message (i.e. if the message is a
     *                        threaded reply), may be null.
     * @param attachments     the message attachments list, may be null.
     */
    fun sendChatMessageEvent(userIdentity: String, topicId: String, text: String,
                             parentMessageId: String?, attachments: List<*>?) {
        UcLog.d(logTag, "Sending chat message in $topicId (${text.length} chars)")

        val message = JSONObject()

        // The data array comes from getAttachmentsDataAsJsonArray, which is given the attachments
        // list as passed, null included.
        message.put("content", JSONObject()
                .put("bodyText", text)
                .put("data", getAttachmentsDataAsJsonArray(attachments))
        )
        // The sender is built here from the raw identity string with type user, not from a
        // LoganUserInfo.
        message.put("sender", JSONObject().put("_id", userIdentity).put("type", "user"))
        message.put("topicId", topicId)
        message.put("category", "chat")

        // A null or empty parent ID gives a top-level message. Any other value adds parentMsg,
        // which makes this a threaded reply.
        if (!TextUtils.isEmpty(parentMessageId)) {
            message.put("parentMsg", JSONObject().put("_id", parentMessageId))
        }

        webSocket.emit("SEND_MESSAGE", message)
    }

    /**
     * Send request.app.to.join.meeting event to join a meeting.
     */
    fun sendRequestAppToJoinMeetingEvent(topicId: String, requestId: String, title: String): JSONObject {
        val message = JSONObject()

        message.put("category", "request.app.to.join.meeting")

        val content = JSONObject()

        // Requests both the COLLAB_SEND and COLLAB_RECEIVE scopes for the joining app instance.
        content.put("scopes", JSONArray()
                                    .put("COLLAB_SEND")
                                    .put("COLLAB_RECEIVE"))

        val startupOptions = JSONObject()
        startupOptions.put("hideDialinInfo", true)
        content.put("startupOptions", startupOptions)
        content.put("appInstanceType", "vantage")
        // Both the join and the disconnect requests send the same APP_INSTANCE_ID, so the two can
        // be matched to this process.
        content.put("appInstanceId", APP_INSTANCE_ID)
        message.put("content", content)
        // requestId is supplied by the caller and passed through unchanged, and it is never
        // generated here.
        message.put("requestId", requestId)
        message.put("topicId", topicId)
        message.put("topicType", "group")
        message.put("topicTitle", title)
        message.put("version", "1.0")

        webSocket.emit("SEND_MEDIA_SESSION_EVENTS", message)

        // This logs the whole payload after it has been emitted, including the topic title and the
        // instance ID.
        UcLog.d(logTag, "sendRequestAppToJoinMeetingEvent: $message")

        return message
    }

    /**
     * Send request.app.to.disconnect.from.meeting event to leave a meeting.
     */
    fun sendRequestAppToDisconnectMeetingEvent(topicId: String, requestId: String, title: String): JSONObject {
        val message = JSONObject()

        // Sends the same envelope as the join request, minus scopes and startupOptions.
        message.put("category", "request.app.to.disconnect.from.meeting")

        val content = JSONObject()

        content.put("appInstanceType", "vantage")
        content.put("appInstanceId", APP_INSTANCE_ID)
        message.put("content", content)
        message.put("requestId", requestId)
        message.put("topicId", topicId)
        message.put("topicType", "group")
        message.put("topicTitle", title)
        message.put("version", "1.0")

        webSocket.emit("SEND_MEDIA_SESSION_EVENTS", message)

        UcLog.d(logTag, "sendRequestAppToDisconnectMeetingEvent: $message")

        return message
    }
}
