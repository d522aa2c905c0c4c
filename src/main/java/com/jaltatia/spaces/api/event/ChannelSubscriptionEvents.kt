package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import org.json.JSONObject

/**
 * getJSONObject and getString throw JSONException on a missing or mistyped key, so a malformed
 * payload goes to capturingTextOnExceptions instead of escaping the getter. (The subscribed event
 * is read in ChannelSubscribedEventKt.kt.)
 */
val JSONObject.asChannelUnsubscribedEvent: ChannelUnsubscribedEvent?
    get() = capturingTextOnExceptions {
        val channelObj = getJSONObject("channel")
        val channelId = channelObj.getString("_id")
        val channelType = channelObj.getString("type")

        ChannelUnsubscribedEvent(channelId, channelType)
    }

val JSONObject.asChannelSubscriptionRequiredEvent: ChannelSubscriptionRequiredEvent?
    get() = capturingTextOnExceptions {
        // The payload's topicId is passed as the event's channelId.
        val topicId = getString("topicId")
        ChannelSubscriptionRequiredEvent(topicId)
    }
