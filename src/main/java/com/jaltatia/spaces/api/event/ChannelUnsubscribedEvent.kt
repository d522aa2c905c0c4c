/*
 * Websocket event for leaving a channel, logged by its channel id only, omitting channelType.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class ChannelUnsubscribedEvent(val channelId: String, val channelType: String) : LoggableWebsocketEvent {
  override val logRepresentation: String
    get() = "channel unsubscribed $channelId"
}
