@file:JvmName("PresenceEventsKt")

package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.asLoganUserInfo
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.parsePartyLeavesEvent(): PartyLeavesEvent {
    // The leaving party is the message sender.
    val party =
        getJSONObject("sender").asLoganUserInfo

    val topicId = getString("topicId")

    // Unlike topicId, sessionId is nested under content.
    val content = getJSONObject("content")
    val sessionId = content.getString("sessionId")

    return PartyLeavesEvent(party, topicId, sessionId)
}
