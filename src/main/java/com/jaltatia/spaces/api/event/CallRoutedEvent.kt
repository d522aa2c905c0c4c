/*
 * Records a routed call together with the attendees it reached.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.Attendee

data class CallRoutedEvent(val callId: String,
                           val attendees: Set<Attendee> = emptySet()): LoggableWebsocketEvent {
    /**
     * The set is printed in its collection string form, so the default empty set logs as
     * "attendees=[]".
     */
    override val logRepresentation: String
        get() = "space.call.routed callId=$callId attendees=$attendees"
}
