package com.jaltatia.spaces.call

interface CallProvider {

    fun incomingCallByCallId(callId: String): IncomingCallImpl?

    fun outgoingCallBySpaceId(spaceId: String): OutgoingCall?
}
