/*
 * Signals that a channel subscription is needed, with the channel id for logging.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

/**
 * asChannelSubscriptionRequiredEvent fills channelId from the payload's "topicId" key.
 */
data class ChannelSubscriptionRequiredEvent(val channelId: String): LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "channel subscription required for $channelId"
}
