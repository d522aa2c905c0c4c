/*
 * Describes an incoming call offer and renders it as one log line.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallOfferEvent(val callType: CallType,
                          val topicId: String,
                          val messageId: String,
                          val sender: LoganUserInfo): LoggableWebsocketEvent {
    /**
     * messageId is printed under the label callId and topicId under spaceId, and only
     * sender.identity is shown for the sender.
     */
    override val logRepresentation: String
        get() = "space.call.offer $callType callId=$messageId spaceId=$topicId sender=${sender.identity}"
}
