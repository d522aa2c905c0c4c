package com.jaltatia.spaces.call

import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.RestApiStartCallFailure
import com.jaltatia.spaces.api.RestApiStartCallSuccess
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpacesCalling
import com.jaltatia.spaces.api.StartCallFailure
import com.jaltatia.spaces.api.UnsupportedCalleeStartCallFailure
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.model.LoginSession

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Outgoing call class represents Spaces Outgoing call.
 *
 * @param spacesCalling         - SpacesCalling instance
 * @param callees               - callees of this outgoing call
 * @param ringbackTonePlayer    - ringback tone player
 * @param callRemover           - callback used to remove the call
 */
class OutgoingCall constructor(override val callType: CallType?,
                                        override var spaceId: String,
                                        conference : Conference,
                                        coroutineScope: CoroutineScope,
                                        spacesCalling : SpacesCalling,
                                        private val callees: List<Callee>,
                                        spaceChangesNotifier : SpaceChangesNotifier,
                                        private val ringbackTonePlayer: RingbackTonePlayer,
                                        callRemover: (AbstractCall) -> Unit,
                                        private val loginSession: LoginSession,
) : AbstractCall(coroutineScope, spacesCalling, spaceChangesNotifier, callRemover, conference),
    OutgoingCallOffer, OutgoingCallConnectionOwner {

    /**
     * Assigned only from the offer response or from a meeting found by space ID, so every reader
     * checks isInitialized first.
     */
    override lateinit var callId: String

    override val hasCallId: Boolean
        get() = this::callId.isInitialized

    override val summary: String get() = "call ${if (this::callId.isInitialized) callId else "unknown"} in space $spaceId"

    override fun toString(): String {
        return if (this::callId.isInitialized)
            "${objectIdentity} $callId"
        else
            "${objectIdentity} in space $spaceId"
    }

    /**
     * Unanswered space calls are cancelled after 50 seconds, which is 50,000 ms.
     */
    override val timeoutDelay: Long get() = TimeUnit.SECONDS.toMillis(50)
    override fun matchesCallId(otherCallId: String): Boolean = this::callId.isInitialized && callId == otherCallId

    override var connection: OutgoingCallConnection? = null

    init {
        registerForConferenceFinished()

        // start call timeout timer for space call
        if (callType != null)
            startCallTimeout()
    }

    override val callOfferResult = CompletableDeferred<CallOfferResult>()

    /**
     * Inits connection and offers call to the server.
     *
     * @param connection call connection for VoIP call
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    fun offerCall(connection: OutgoingCallConnection? = null) {
        // A null argument keeps any connection attached earlier, so offering again does not drop
        // it.
        connection?.let { this.connection = it }

        // With no call type, nothing is offered to the server and the connection goes active
        // immediately.
        if (callType == null) {
            established = true
            this.connection?.setActive()
        } else if (callType == CallType.AURA) {
            // AURA offers run in a coroutine. The outcome is handled here rather than through the
            // offer callbacks.
            coroutineScope.launch {
                val result = spacesCalling.offerAuraCall(callees)
                when (result) {
                    is RestApiStartCallSuccess -> {
                        // This must run before the listener loop, because listeners read callId,
                        // and reading it before assignment would throw.
                        onCallOfferSent(result.callId, result.mpaasSessionStartData)

                        for (listener in listeners) {
                            listener.onCallOfferSent(callId)
                        }

                        // The call may have been ended before the offer response arrived.
                        if (ended) {
                            terminateUnestablishedCall()
                            return@launch
                        }

                        // The server's topic replaces the original space ID before joining, so the
                        // join and later refreshes use the topic.
                        spaceId = result.topicId

                        val joinSpaceResult = loginSession.joinSpace(this@OutgoingCall.spaceId)
                        if (joinSpaceResult is GetSpaceSuccess) {
                            conference!!.onSpaceChanged(joinSpaceResult.space)
                        } else if (joinSpaceResult is GetSpaceFailure) {
                            // Nothing to do.
                        }

                        // Remote user info is set only when there is exactly one receiver. Zero or
                        // several receivers leave it unchanged.
                        result.receivers.singleOrNull()?.let { this@OutgoingCall.remoteUserInfo = it }
                    }

                    is RestApiStartCallFailure -> {
                        onCallOfferFailed(result.failure)
                    }
                }
            }
        } else {
            spacesCalling.offerCall(callType, spaceId, callees)
        }
    }

    /**
     * This callback is called when we do not support Spaces calling.
     */
    fun onSpacesCallingNotSupported(result: CallOfferResult) {
        // The call is not ended here. The connection goes active and the conference carries on
        // without a call.
        cancelCallTimeout()
        stopRingbackTone()

        log.debug("Stopping ringing from TelecomManager")

        connection?.setActive()

        conference!!.setNonCallConference()

        callOfferResult.complete(result)
    }

    /**
     * This callback is called once the call offer was sent to the server successfully.
     * It saves the call ID and starts ringback tone if appropriate.
     */
    fun onCallOfferSent(callId: String, mpaasSessionStartData: MpaasSessionStartData?) {
        this.callId = callId

        if (callType != null)
            startRingbackTone()

        if (mpaasSessionStartData != null)
            saveMpaasSessionStartData(mpaasSessionStartData)
    }

    /**
     * This callback is called if there is a failure while starting an outgoing call.
     */
    fun onCallOfferFailed(failure: StartCallFailure) {
        // An unsupported callee falls back to the non-call conference. Every other failure ends
        // the call, with cause 7 when busy and 1 otherwise.
        if (failure is UnsupportedCalleeStartCallFailure) {
            log.warn("Call offer in space {} failed because receiver lacks the capability", spaceId)
            onSpacesCallingNotSupported(failure.asOutgoingCallResult)
        } else {
            log.warn("Call offer in space {} failed: {}", spaceId, failure.error)

            val result = failure.asOutgoingCallResult

            // CompletableDeferred keeps its first value. Later complete calls for the same offer
            // have no effect.
            callOfferResult.complete(result)

            // Terminate the call.
            end(if (result == CallBusy) 7 else 1)
        }
    }

    /**
     * Called when the callee has rejected the call offer.
     */
    fun onCallRejected() {
        callOfferResult.complete(CallDeclined)

        // Terminate the call.
        end(6)
    }

    /**
     * Called when the call offer has not been answered by the callee.
     */
    fun onCallNotAnswered() {
        callOfferResult.complete(CallNotAnswered)

        // Terminate the call.
        end(5)
    }

    /**
     * Called when the callee is busy.
     */
    fun onCallBusy() {
        callOfferResult.complete(CallBusy)

        // Terminate the call.
        end(7)
    }

    /**
     * Called when the call offer was blocked.
     */
    fun onCallBlocked() {
        callOfferResult.complete(CallNotPermitted)

        // Terminate the call.
        end(1)
    }

    /**
     * Called when a call should be active.
     * Stop ringback tone and cancel call timeout.
     */

    override fun onCallAccepted() {
        log.info("Call offer {} was accepted", callId)

        stopRingbackTone()

        cancelCallTimeout()

        conference!!.onOutgoingCallAnswered()

        callOfferResult.complete(CallAnswered)

        activateConnection()
    }

    /**
     * Refreshes the call status, looking the meeting up by space ID while no call ID is known.
     */
    override suspend fun refreshStatus(fetcher: MeetingContentFetcher) {
        // Once a call ID is known, the refresh is handled by the base class.
        if (this::callId.isInitialized) {
            super.refreshStatus(fetcher)
        } else {
            val spaceContent = fetcher.fetchBySpaceId(spaceId)
            val meetingId = spaceContent?.meetingId
            // If the lookup finds no content or no meeting ID, the call is left unchanged.
            if (spaceContent != null && meetingId != null) {
                // The ID is set before updateMeetingStatus because the accept path logs callId.
                callId = meetingId
                updateMeetingStatus(spaceContent.content)
            }
        }
    }

    /**
     * Called when the meeting is reported active; accepts the call if it is not yet established.
     */
    override fun onRefreshMeetingActive() {
        // Repeated "active" reports must not replay acceptance, the tone stop or connection
        // activation.
        if (!established) {
            onCallAccepted()
        }
    }

    override fun onRefreshMeetingInactive() {
        callOfferResult.complete(CallNotAnswered)
        super.onRefreshMeetingInactive()
    }

    override fun onRefreshMeetingBusy() {
        callOfferResult.complete(CallBusy)
        // Terminate the call.
        end(7)
    }

    override fun onRefreshMeetingCancelled() {
        callOfferResult.complete(CallDeclined)
        // Terminate the call.
        end(6)
    }

    override fun onRefreshMeetingRejected() {
        callOfferResult.complete(CallDeclined)
        // Terminate the call.
        end(6)
    }

    override fun onRefreshMeetingIdle() {
        callOfferResult.complete(CallNotAnswered)
        super.onRefreshMeetingIdle()
    }

    override fun onSpaceDeleted() {
        // Notify the callee if appropriate.
        if (callType != null) {
            // Only space calls notify the callee. An established call gets an end event and an
            // unestablished one gets a cancel.
            if (established) {
                // If the call was established, call end event is sent in order to notify the callee.
                sendCallEndEvent()
            } else {
                // If the call was not established, call cancel event is sent in order to notify the callee.
                sendCancelCall()
            }
        }

        // An established call already completed its result with CallAnswered.
        if (! established) {
            callOfferResult.complete(CallAbandoned)
        }

        // Terminate the call.
        end(9)
    }

    override fun onTimedOut() {
        // A timer firing after the call ended or was answered is ignored.
        if (!ended && !established) {
            log.debug("Cancelling outgoing call due to timeout for {}", summary)
            cancelCall()
        }
    }

    private fun cancelCall() {
        if (callType != null) {
            // Notify the callee.
            sendCancelCall()
        }

        callOfferResult.complete(CallAbandoned)

        // Terminate the call.
        end(4)
    }

    override fun end(causeCode: Int) {
        // An established call already stopped the tone when it was accepted.
        if (!established) {
            stopRingbackTone()
        }
        super.end(causeCode)
    }

    override fun terminateUnestablishedCall() {
        // CallAbandoned is completed here as well as in cancelCall, and the second completion is a
        // no-op.
        callOfferResult.complete(CallAbandoned)

        cancelCall()
    }

    private fun startRingbackTone() {
        // The connection is marked dialing only if one is attached, but the tone always starts.
        connection?.let {
            log.debug("Marking dialing on {}", it)
            it.setDialing()
        }

        callType?.let(ringbackTonePlayer::startRingbackTone)
    }

    private fun stopRingbackTone() {
        ringbackTonePlayer.stopRingbackTone()
    }
}
