/*
 * Accepted join-meeting request, which logs as a websocket event through one line of text naming
 * the request and the space.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class RequestAppToJoinMeetingAcceptedEvent(
    val spaceId: String,
    val requestId: String
) : LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "App join meeting request accepted: $requestId in $spaceId"
}
