/*
 * Records a rejected call in a topic, with an optional call id.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallRejectedEvent(val topicId: String,
                             val callId: String? = null): LoggableWebsocketEvent {
    /**
     * When callId keeps its null default, the template prints "callId=null".
     */
    override val logRepresentation: String
        get() = "space.call.rejected callId=$callId spaceId=$topicId"
}
