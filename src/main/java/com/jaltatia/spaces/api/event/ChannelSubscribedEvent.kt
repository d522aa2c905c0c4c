/*
 * Immutable holder for a subscribed channel's id and type, plus a session id.
 */
package com.jaltatia.spaces.api.event

data class ChannelSubscribedEvent(
    val channelId: String,
    val channelType: String,
    val sessionId: String
)
