/*
 * Pairs a topic with the reason a call offer failed, for logging.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.StartCallFailure

data class CallOfferFailedEvent(val topicId: String, val failure: StartCallFailure): LoggableWebsocketEvent {
    /**
     * The failure is appended unlabelled, using its own string form.
     */
    override val logRepresentation: String
        get() = "space.call.offer.failed spaceId=$topicId $failure"
}
