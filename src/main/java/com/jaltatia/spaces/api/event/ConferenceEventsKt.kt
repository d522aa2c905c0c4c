/*
 * Turns a media-change JSON message into a MediaChangeRequestedEvent. It reads the topic, the
 * receiver's _id, the requested media state from content.mediaSession and the sender's user info.
 * Every lookup uses get*, so any missing key throws JSONException.
 */
@file:JvmName("ConferenceEventsKt")

package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.parseMediaSessionData
import com.jaltatia.spaces.api.asLoganUserInfo
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.parseMediaChangeRequestedEvent(): MediaChangeRequestedEvent {
    val topicId = getString("topicId")
    val receiverId =
        getJSONObject("receiver").getString("_id")

    val mediaSession = getJSONObject("content").getJSONObject("mediaSession")
    val requestedMediaStatus = mediaSession.parseMediaSessionData()

    val sender = getJSONObject("sender")
    val senderInfo = sender.asLoganUserInfo

    return MediaChangeRequestedEvent(topicId, receiverId, requestedMediaStatus, senderInfo)
}
