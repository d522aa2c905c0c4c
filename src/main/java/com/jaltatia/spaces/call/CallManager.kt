package com.jaltatia.spaces.call

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.conference.model.Conference

/**
 * Defines the public API for managing calls.
 */
interface CallManager {

    val hasAnyCalls: Boolean

    fun callByCallId(callId: String): AbstractCall?

    fun callBySpaceId(spaceId: String): AbstractCall?

    fun getIncomingCall(callId: String): IncomingCall?

    fun getIncomingCallInSpace(spaceId: String): IncomingCall?

    fun acceptIncomingCall(callId: String)

    fun declineIncomingCall(callId: String)

    fun startOutgoingCall(
        conference: Conference,
        callType: CallType,
        callees: List<Callee> = emptyList()
    ): OutgoingCallOffer

    fun startOutgoingSpacesCall(
        conference: Conference,
        callees: List<Callee>,
    ): OutgoingCallOffer

    fun startCallWithoutSpacesCalling(
        conference: Conference
    ): OutgoingCallOffer?

    fun onCallCancelled(spaceId: String)

    fun onStartingConference(callId: String? = null)

    fun onIncomingCall(
        callType: CallType,
        spaceId: String,
        callId: String,
        sender: LoganUserInfo,
        forceRefresh: Boolean = false
    )
}
