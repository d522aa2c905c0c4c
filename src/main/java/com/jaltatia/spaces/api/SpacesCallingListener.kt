/*
 * Each callback names the call by a space or topic id, by a call id, or by both. The offer and
 * accept failures arrive as a StartCallFailure.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MpaasSessionStartData

/**
 * Hears the outcomes of the call actions of [SpacesCalling] and the call events of the other
 * parties.
 */
interface SpacesCallingListener {
    fun onIncomingCall(callType: CallType, spaceId: String, callId: String, sender: LoganUserInfo)
    fun onCallCancelled(spaceId: String)
    /**
     * A caller may leave out the media session start data, in which case it arrives as null.
     */
    fun onCallOfferSent(topicId: String, callId: String, mpaasSessionStartData: MpaasSessionStartData? = null)
    fun onCallOfferFailed(spaceId: String, failure: StartCallFailure)
    fun onCallNoCapability(spaceId: String)
    fun onCallAcceptedRemotely(spaceId: String, callId: String)
    fun onCallAcceptedLocally(callId: String, mpaasSessionStartData: MpaasSessionStartData?)
    fun onCallAcceptFailed(callId: String, failure: StartCallFailure)
    /**
     * The call id may be null here and in onCallEnded, whereas the other callbacks that take a
     * call id require one.
     */
    fun onCallRejected(spaceId: String, callId: String?)
    fun onCallNotAnswered(callId: String)
    fun onCallBusy(callId: String)
    fun onCallConnected(spaceId: String)
    fun onCallRouted(callId: String, attendees: Set<Attendee>)
    fun onCallEnded(spaceId: String, callId: String?)
}
