/*
 * Defines message type names as string constants, plus helpers that build org.json payloads from
 * media state and attachments.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.conference.model.ConferenceMediaState

import io.zang.spaces.api.LoganFile

import org.json.JSONArray
import org.json.JSONObject

const val SUBSCRIBE_CHANNEL = "SUBSCRIBE_CHANNEL"
const val UNSUBSCRIBE_CHANNEL = "UNSUBSCRIBE_CHANNEL"
const val MESSAGE_SENT = "MESSAGE_SENT"
const val GROUP_MESSAGE_SENT = "GROUP_MESSAGE_SENT"
const val SEND_MESSAGE = "SEND_MESSAGE"
const val SEND_PRESENCE_EVENT = "SEND_PRESENCE_EVENT"
const val SEND_MEDIA_SESSION_EVENTS = "SEND_MEDIA_SESSION_EVENTS"
const val PRESENCE_EVENT_RESPONSE = "PRESENCE_EVENT_RESPONSE"
const val MEDIA_SESSION_RESPONSE = "MEDIA_SESSION_RESPONSE"
const val CHANNEL_SUBSCRIBED = "CHANNEL_SUBSCRIBED"

/**
 * Builds a fresh object on each access; screenshare is always reported false, and mdsrvSessionId
 * is added only when it is non-null.
 */
val ConferenceMediaState.asJson: JSONObject
    get() {
        val data = JSONObject()
        data.put("video", isVideoActive)
        data.put("audio", isAudioActive)
        data.put("connected", isConnected)
        data.put("screenshare", false)
        mdsrvSessionId?.let {
            data.put(
                "mdsrvSessionId",
                it
            )
        }
        return data
    }

/**
 * A null list gives an empty array; every element must be a LoganFile, and a null element or an
 * element of any other type fails the cast and throws.
 */
internal fun getAttachmentsDataAsJsonArray(attachments: List<*>?): JSONArray {
    val attachmentsJson = JSONArray()
    attachments?.let {
        for (loganFile in it) {
            attachmentsJson.put((loganFile as LoganFile).toJson())
        }
    }
    return attachmentsJson
}
