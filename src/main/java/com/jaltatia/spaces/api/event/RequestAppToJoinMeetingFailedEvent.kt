package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

/**
 * Event representing a failed request to join a meeting.
 */
data class RequestAppToJoinMeetingFailedEvent(
    val spaceId: String,
    val requestId: String
) : LoggableWebsocketEvent {

    /**
     * Log text carries both the request id and the space id.
     */
    override val logRepresentation: String
        get() = "App join meeting request failed: $requestId in $spaceId"
}
