/*
 * Records that a call offer was sent, logging its message id as the call id.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallOfferSentEvent(val topicId: String, val messageId: String): LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "space.call.offer.sent callId=$messageId spaceId=$topicId"
}
