/*
 * Builds a ChannelSubscribedEvent from JSON. The channel object must carry _id and type, and
 * sessionId must sit at the top level. Any missing key throws JSONException.
 */
@file:JvmName("ChannelSubscribedEventKt")

package com.jaltatia.spaces.api.event

import org.json.JSONException
import org.json.JSONObject

val JSONObject.asChannelSubscribedEvent: ChannelSubscribedEvent
    @Throws(JSONException::class)
    get() {
        val channel = this.getJSONObject("channel")
        val channelId = channel.getString("_id")
        val channelType = channel.getString("type")
        val sessionId = getString("sessionId")
        return ChannelSubscribedEvent(channelId, channelType, sessionId)
    }
