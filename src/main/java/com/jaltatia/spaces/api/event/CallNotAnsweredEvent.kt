/*
 * Identifies an unanswered call by its id and renders it as one log line.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallNotAnsweredEvent(val callId: String): LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "space.call.not.answered callId=$callId"
}
