package com.jaltatia.spaces.call

import android.telecom.DisconnectCause

import com.jaltatia.android.spaces.utilities.createSipUri
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpacesCalling
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.ui.notification.NotificationRaiser

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope

/**
 * A call offered to this user by [sender] in space [spaceId]. It rings (through the telecom
 * connection or the app's own notification) until it is answered, declined, answered busy,
 * cancelled by the caller, rejected on another device or left unanswered.
 */
class IncomingCallImpl(
    override val callType: CallType,
    override val spaceId: String,
    override val callId: String,
    private val sender: LoganUserInfo,
    coroutineScope: CoroutineScope,
    spacesCalling: SpacesCalling,
    private val notificationRaiser: NotificationRaiser,
    callRemover: (AbstractCall) -> Unit,
    spaceChangesNotifier: SpaceChangesNotifier
) : AbstractCall(coroutineScope, spacesCalling, spaceChangesNotifier, callRemover), IncomingCall {

    override var connection: IncomingCallConnection? = null

    /**
     * An unanswered offer rings for 60 seconds, which is 60,000 ms.
     */
    override val timeoutDelay: Long = TimeUnit.SECONDS.toMillis(60)

    override val hasCallId = true

    override val summary: String
        get() = "incoming $callType call $callId in space $spaceId"

    /**
     * Set once the user chose to answer, so remote cancellations and busy replies leave the call
     * alone while the answer is on its way.
     */
    override var answering = false
        private set

    /**
     * The caller as shown on the incoming call screen, its notification and the telecom
     * connection. An Aura caller's user info replaces the sender's.
     */
    val asOffer: IncomingCallOffer
        get() {
            val caller = remoteUserInfo
            return IncomingCallOffer(
                callType,
                callId,
                spaceId,
                caller?.displayName ?: sender.displayName,
                caller?.pictureUrl ?: sender.pictureUrl,
                createSipUri(caller?.username ?: sender.username)
            )
        }

    init {
        startCallTimeout()
    }

    override fun toString() = "$objectIdentity $callId"

    fun showRingingNotification() {
        log.debug("Showing ringing notification for {}", summary)
        notificationRaiser.raiseIncomingCallNotification(asOffer)
    }

    /**
     * Accepts the offer; the call is established once the server confirms it
     * ([onCallAcceptSuccess]) or the meeting is seen active.
     */
    fun answer() {
        if (ended || answering) {
            log.warn("Ignoring answer of {} (ended {}, answering {})", summary, ended, answering)
            return
        }
        log.info("Answering {}", summary)
        answering = true
        cancelCallTimeout()
        spacesCalling.acceptCall(callType, spaceId, callId)
    }

    override fun decline() {
        if (ended) return
        log.info("Declining {}", summary)
        spacesCalling.declineCall(callType, spaceId, callId, sender)
        end(DisconnectCause.REJECTED)
    }

    fun sendBusy() {
        if (ended) return
        log.info("Replying busy to {}", summary)
        spacesCalling.busyCall(callType, spaceId, callId, sender)
        end(DisconnectCause.BUSY)
    }

    fun onCallAcceptSuccess(mpaasSessionStartData: MpaasSessionStartData?) {
        mpaasSessionStartData?.let { saveMpaasSessionStartData(it) }
        if (!established) {
            onCallAccepted()
        }
    }

    fun onCallAcceptFailed() {
        log.warn("Failed to accept {}", summary)
        end(DisconnectCause.ERROR)
    }

    /**
     * This user rejected the offer on another of their devices.
     */
    fun onCallRejectedElsewhere() {
        end(DisconnectCause.REJECTED)
    }

    fun onCallNotAnswered() {
        end(DisconnectCause.MISSED)
    }

    /**
     * A conference started in the call's space: the call follows it from now on, and ends with it.
     */
    fun onNewConference(conference: Conference) {
        if (this.conference === conference) return
        log.debug("{} joins {}", summary, conference)
        this.conference = conference
        registerForConferenceFinished()
        if (mpaasSessionStartData != null) {
            conference.saveSessionStartData()
        }
        remoteUserInfo?.let { conference.onRemotePartyChanged(it) }
    }

    override fun onCallAccepted() {
        log.info("{} was accepted", summary)
        cancelCallTimeout()
        activateConnection()
        for (listener in listeners) {
            listener.onCallAnswered()
        }
    }

    override fun onRefreshMeetingActive() {
        // An active meeting that this device is not answering was answered elsewhere.
        if (answering) {
            if (!established) {
                onCallAccepted()
            }
        } else {
            end(DisconnectCause.ANSWERED_ELSEWHERE)
        }
    }

    override fun onSpaceDeleted() {
        if (established) {
            sendCallEndEvent()
        }
        end(DisconnectCause.OTHER)
    }

    override fun onTimedOut() {
        if (!ended && !established && !answering) {
            log.debug("{} was not answered in time", summary)
            spacesCalling.notAnsweredCall(callType, spaceId, callId)
            end(DisconnectCause.MISSED)
        }
    }

    /**
     * Hanging up a call that still rings declines it.
     */
    override fun terminateUnestablishedCall() = decline()
}
