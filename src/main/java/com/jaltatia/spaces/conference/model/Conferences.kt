/*
 * Maps an incoming call's type to its conference type, and reads the call id from incoming start
 * types, giving null for any other.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.call.IncomingCall

val IncomingCall.incomingCallConferenceType get() = when (callType) {
    CallType.AURA -> ConferenceType.INCOMING_AURA_CALL
    CallType.SPACES -> ConferenceType.INCOMING_SPACES_CALL
}

val ConferenceStartType.incomingCallId get() = when (this) {
    is IncomingAuraCall -> callId
    is IncomingSpacesCall -> callId
    else -> null
}
