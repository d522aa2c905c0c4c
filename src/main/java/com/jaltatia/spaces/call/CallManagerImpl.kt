/*
 * Tracks every in-progress incoming and outgoing call in one shared set and routes calling events
 * to the matching call object. Events from SpacesCalling, the conference manager, the login
 * session and websocket meeting events are matched to a call by call ID or space ID and forwarded
 * to that call's handlers; events with no match are logged and dropped. Starting or receiving a
 * call builds an OutgoingCall or IncomingCallImpl, adds it to the set and asks the telecom facade
 * whether it will handle it, otherwise the app offers or rings itself. Calls remove themselves
 * through the removeCall reference they are given. registerForEvents must run before any events
 * can arrive.
 */
package com.jaltatia.spaces.call

import android.os.Build

import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpacesCalling
import com.jaltatia.spaces.api.SpacesCallingListener
import com.jaltatia.spaces.api.StartCallFailure
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.event.MeetingStartedEvent
import com.jaltatia.spaces.api.event.MeetingUpdatedEvent
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.conference.model.ActiveCallNotifier
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.platform.MeetingBroadcaster
import com.jaltatia.spaces.ui.notification.NotificationRaiser

import dagger.Lazy

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Being a singleton, the one calls set is shared by every event source and every caller that
 * starts, answers or declines calls.
 */
@Singleton
class CallManagerImpl @Inject internal constructor(
    private val currentUserManager: CurrentUserManager,
    private val conferenceManager: ConferenceManager,
    private val spacesCalling: SpacesCalling,
    private val telecomManagerFacade: TelecomManagerFacade,
    private val notificationRaiser: NotificationRaiser,
    private val activeCallNotifierLazy: Lazy<ActiveCallNotifier>,
    private val spaceChangesNotifierLazy: Lazy<SpaceChangesNotifier>,
    private val ringbackTonePlayerLazy: Lazy<RingbackTonePlayer>,
    private val meetingBroadcasterLazy: Lazy<MeetingBroadcaster>,
    @param:Named("Application") private val appCoroutineScope: CoroutineScope
) : CallManager, CallProvider, ConferenceManagerListener, SpacesCallingListener, LoginListener, LoginSessionAffiliate {

    private val log: Logger = LoggerFactory.getLogger("CallManager")

    // Injected lazily; resolved on first use
    private val activeCallNotifier by lazy { activeCallNotifierLazy.get() }
    /**
     * Each Kotlin lazy delegate calls the Dagger Lazy's get() at most once, on the first access to
     * the property.
     */
    private val spaceChangesNotifier by lazy { spaceChangesNotifierLazy.get() }
    private val ringbackTonePlayer by lazy { ringbackTonePlayerLazy.get() }
    private val meetingBroadcaster by lazy { meetingBroadcasterLazy.get() }

    /**
     * The scope of the active login session if there is one, otherwise the application scope.
     */
    private val coroutineScope get() = currentUserManager.loginSession?.scope ?: appCoroutineScope

    @Inject
    fun registerForEvents() {
        conferenceManager.addListener(this)
        spacesCalling.addListener(this)

        // Register for login events
        currentUserManager.addListener(this)
        currentUserManager.addLoginSessionAffiliate(this)
    }

    /**
     * A CopyOnWriteArraySet lets forEach loops, such as in onLoginSessionEnded, run while calls
     * remove themselves through removeCall without a ConcurrentModificationException. Re-adding
     * the same instance has no effect.
     */
    internal val calls: MutableSet<AbstractCall> = CopyOnWriteArraySet()

    override val hasAnyCalls
        get() = calls.isNotEmpty()

    /**
     * Matching is delegated to each call's matchesCallId, whereas incomingCallByCallId compares
     * callId with ==. The first match in set order wins.
     */
    override fun callByCallId(callId: String) =
        calls.firstOrNull { it.matchesCallId(callId) }

    private fun lookupCallByCallId(callId: String) = callByCallId(callId)

    override fun incomingCallByCallId(callId: String) =
        calls.filterIsInstance<IncomingCallImpl>().firstOrNull { it.callId == callId }


    override fun callBySpaceId(spaceId: String) =
        calls.firstOrNull { it.spaceId == spaceId }

    /**
     * The space lookup takes precedence; the call ID is only tried when no call exists in the
     * space and callId is non-null.
     */
    private fun callBySpaceIdOrCallId(spaceId: String, callId: String?) =
        callBySpaceId(spaceId)
            ?: (callId?.let { lookupCallByCallId(it) })

    private fun incomingCallBySpaceId(spaceId: String) =
        calls.filterIsInstance<IncomingCallImpl>().firstOrNull { it.spaceId == spaceId }


    override fun outgoingCallBySpaceId(spaceId: String) =
        calls.filterIsInstance<OutgoingCall>().firstOrNull { it.spaceId == spaceId }

    override fun getIncomingCall(callId: String) =
        incomingCallByCallId(callId)

    override fun getIncomingCallInSpace(spaceId: String) =
        incomingCallBySpaceId(spaceId)

    /**
     * Listeners are notified even when the set did not change, for example when the same instance
     * is added twice.
     */
    private fun addCall(call: AbstractCall) {
        calls += call
        activeCallNotifier.notifyActiveCallListeners()
    }

    /**
     * Internal and passed to each call as ::removeCall, so calls take themselves out of the set;
     * listeners are notified even if the call was absent.
     */
    internal fun removeCall(call: AbstractCall) {
        calls -= call
        activeCallNotifier.notifyActiveCallListeners()
    }

    /**
     * The outgoing call is found by space because it has no call ID until this event delivers one.
     */
    override fun onCallOfferSent(
        spaceId: String,
        callId: String,
        mpaasSessionStartData: MpaasSessionStartData?
    ) {
        outgoingCallBySpaceId(spaceId)?.run {
            log.debug("Call offer in space {} received as {}", spaceId, callId)
            onCallOfferSent(callId, mpaasSessionStartData)
        } ?: log.error("Failed to find outgoing call for offer sent")
    }

    override fun onCallOfferFailed(spaceId: String, failure: StartCallFailure) {
        outgoingCallBySpaceId(spaceId)?.onCallOfferFailed(failure)
            ?: log.error("Failed to find outgoing call for offer failed")
    }

    override fun onCallNoCapability(spaceId: String) {
        outgoingCallBySpaceId(spaceId)?.apply {
            log.warn("Call offer in space {} rejected because receiver lacks the capability", spaceId)
            onSpacesCallingNotSupported(CallerNotSpacesCallCapable)
        } ?: log.error("Failed to find outgoing call for offer failed due to caller's lack of capability")
    }

    override fun onCallAcceptedRemotely(spaceId: String, callId: String) {
        // The call is looked up by ID first. If that fails, an outgoing call in the space is given
        // this callId and then accepted, which recovers when the offer-sent event never arrived.
        // Only when both lookups fail is the event logged.
        lookupCallByCallId(callId)?.onCallAccepted() ?: outgoingCallBySpaceId(spaceId)?.apply {
            this.callId = callId
            log.warn("Must have missed offer sent message - set callId {} on outgoing call", callId)
            onCallAccepted()
        } ?: log.debug("Received call offer accepted {} when no known call", callId)
    }

    /**
     * Only incoming calls are matched here, because this reports the local user's own accept.
     */
    override fun onCallAcceptedLocally(callId: String, mpaasSessionStartData: MpaasSessionStartData?) {
        incomingCallByCallId(callId)?.onCallAcceptSuccess(mpaasSessionStartData)
            ?: log.error("Unable to find accepted incoming call {}", callId)
    }

    override fun onCallAcceptFailed(callId: String, failure: StartCallFailure) {
        incomingCallByCallId(callId)?.onCallAcceptFailed()
            ?: log.error("Unable to find accepted incoming call {}", callId)
    }

    /**
     * With callId "abc" the description is "with ID abc". A non-null ID that matches no call still
     * falls back to the space lookup.
     */
    override fun onCallRejected(spaceId: String, callId: String?) {
        val description = if (callId != null) "with ID $callId" else "in space $spaceId"
        (if (callId != null) lookupCallByCallId(callId) else null)?.let {
            handleCallRejected(it, description)
        } ?: callBySpaceId(spaceId)?.let {
            handleCallRejected(it, description)
        } ?: log.debug("Received rejection of call offer {} when no matching call", description)
    }

    /**
     * The when has no else branch, so other call types are ignored silently. Because let still
     * yields Unit, the caller's ?: logging fallback is not reached in that case.
     */
    private fun handleCallRejected(abstractCall: AbstractCall, description: String) {
        abstractCall.run {
            when (this) {
                is OutgoingCall -> {
                    log.info("Call offer {} was rejected", description)
                    onCallRejected()
                }
                is IncomingCallImpl -> {
                    log.info("Incoming call {} was rejected remotely", description)
                    onCallRejectedElsewhere()
                }
            }
        }
    }

    /**
     * Established calls keep running; only calls that are still ringing or offering react to
     * not-answered.
     */
    override fun onCallNotAnswered(callId: String) {
        val abstractCall = lookupCallByCallId(callId)
        when {
            abstractCall == null -> {
                log.debug("Received call offer not answered {} when no matching call", callId)
            }
            abstractCall.established -> {
                log.warn("Ignoring not answered event for established call {}", callId)
            }
            else -> when (abstractCall) {
                is OutgoingCall -> {
                    log.info("Call offer {} was not answered", callId)
                    abstractCall.onCallNotAnswered()
                }
                is IncomingCallImpl -> {
                    log.info("Incoming call {} was not answered", callId)
                    abstractCall.onCallNotAnswered()
                }
            }
        }
    }

    /**
     * Only outgoing calls react to busy; an incoming call with this ID takes the same error branch
     * as a missing call.
     */
    override fun onCallBusy(callId: String) {
        when (val abstractCall = lookupCallByCallId(callId)) {
            is OutgoingCall -> {
                log.info("Call offer {} was declined due to busy", callId)
                abstractCall.onCallBusy()
            }
            else -> {
                log.error("Received call busy when no such outgoing call")
            }
        }
    }

    override fun onCallConnected(spaceId: String) {
        log.debug("Received call connected in space {}", spaceId)
    }

    /**
     * userIdentity!! throws if there is no current user identity. Both branches yield Unit, which
     * the expression body returns.
     */
    override fun onCallRouted(callId: String, attendees: Set<Attendee>) =
        lookupCallByCallId(callId)?.run {
            attendeesFromCallRouted(attendees, currentUserManager.userIdentity!!)
        } ?: log.warn("Unable to find call {} for call routed event", callId)

    override fun onIncomingCall(
        callType: CallType,
        spaceId: String,
        callId: String,
        sender: LoganUserInfo
    ) {
        onIncomingCall(callType, spaceId, callId, sender, false)
    }

    /**
     * At most one incoming call may exist at a time, and at most one call per space. Offers that
     * break either rule get a busy reply, and an exact repeat of an existing incoming offer is
     * ignored.
     */
    override fun onIncomingCall(
        callType: CallType,
        spaceId: String,
        callId: String,
        sender: LoganUserInfo,
        forceRefresh: Boolean
    ) {
        // Don't allow more than one incoming call at once
        val existingCall = calls.firstOrNull { call -> call is IncomingCallImpl }
        // An existing incoming call with the same callId is not auto-rejected here; it falls
        // through to the per-space duplicate check below.
        if (existingCall != null && existingCall.callId != callId) {
            log.warn("Auto-rejecting as busy since already have {}", existingCall)
            spacesCalling.busyCall(callType, spaceId, callId, sender)
            return
        }

        // Otherwise only allow one call at once in a given space
        val currentCall = callBySpaceId(spaceId)
        if (currentCall != null) {
            // A second event for the same incoming offer in the same space is dropped without a
            // busy reply.
            if (currentCall is IncomingCall && callId == currentCall.callId) {
                log.warn("Ignoring duplicate call event for space {}", spaceId)
            } else {
                log.warn(
                    "Replying busy for incoming call offer {} in space {} from {}",
                    callId,
                    spaceId,
                    sender.identity
                )
                spacesCalling.busyCall(callType, spaceId, callId, sender)
            }
        } else {
            // The coroutine runs in the login session's scope when there is one, so it is
            // cancelled when the session ends.
            coroutineScope.launch {
                log.info("Incoming call offer {} in space {} from {}", callId, spaceId, sender.identity)

                val loginSession = currentUserManager.loginSession
                loginSession?.fetchSpaceFast(spaceId)

                loginSession?.let {
                    // When forced to refresh, ignore the call unless its meeting is still calling
                    // On a forced refresh the offer is dropped silently, with no busy reply,
                    // unless the server still reports the meeting as CALLING.
                    if (forceRefresh) {
                        val meetingContent = it.updateMeeting(callId)
                        val meetingStatus = meetingContent?.meetingStatus
                        if (meetingStatus != MeetingStatus.CALLING) {
                            log.warn(
                                "Incoming call {} not in expected state: {}",
                                callId,
                                meetingStatus ?: "no such call"
                            )
                            // return@launch ends only this coroutine; no call is created and
                            // nothing is sent to the caller.
                            return@launch
                        }
                    }
                }

                // Another offer may have been added while the fetches above were suspended
                calls.firstOrNull { it is IncomingCallImpl || it.spaceId == spaceId }?.let { racingCall ->
                    if (racingCall !is IncomingCallImpl || racingCall.callId != callId) {
                        // If the racing call is this same incoming offer it is a duplicate and is
                        // dropped silently; otherwise the new offer gets a busy reply.
                        log.warn("Replying busy for incoming call offer {} since already have {}", callId, racingCall)
                        spacesCalling.busyCall(callType, spaceId, callId, sender)
                    }
                    return@launch
                }

                val incomingCall = IncomingCallImpl(
                    callType,
                    spaceId,
                    callId,
                    sender,
                    coroutineScope,
                    spacesCalling,
                    notificationRaiser,
                    ::removeCall,
                    spaceChangesNotifier
                )

                // Aura calls take the remote user info from the sender
                if (callType == CallType.AURA) {
                    incomingCall.remoteUserInfo = sender as UserInfo
                }
                // The listener clears the incoming-call notification once the call is answered or
                // ends.
                incomingCall.addListener(createNotificationListener(incomingCall))
                // The call joins the set before the telecom facade is consulted, so lookups by ID
                // made during that step already find it.
                addCall(incomingCall)

                // Tell telecom framework layer
                if (loginSession == null) {
                    // Without a login session the telecom facade is never consulted and the app
                    // shows its own ringing notification.
                    incomingCall.showRingingNotification()
                } else {
                    // CALL_NOT_HANDLED means the app rings itself and CALL_NOT_PERMITTED replies
                    // busy; other results take no action here.
                    when (telecomManagerFacade.handleIncomingCall(callId)) {
                        HandleCallResult.CALL_NOT_HANDLED -> incomingCall.showRingingNotification()
                        HandleCallResult.CALL_NOT_PERMITTED -> incomingCall.sendBusy()
                        else -> {
                        }
                    }
                }

                // Update meeting if haven't done so already
                if (!forceRefresh && loginSession != null) {
                    // This step is skipped on a forced refresh, whose meeting fetch happened
                    // before the call object existed.
                    val meetingContentFull = loginSession.updateMeeting(callId)
                    incomingCall.onMeetingContent(meetingContentFull)
                }
            }
        }
    }

    /**
     * A meeting starting for a known call that isn't being answered here is treated as the call being answered remotely.
     */
    internal fun onMeetingStarted(event: MeetingStartedEvent) {
        // event.topicId is passed as the space ID and event.meetingId as the call ID. The
        // incoming-call broadcast is sent whether or not a call matched.
        callByCallId(event.meetingId)?.takeIf { !it.answering }?.let {
            onCallAcceptedRemotely(event.topicId, event.meetingId)
        }
        meetingBroadcaster.broadcastIncomingCall()
    }

    internal fun onMeetingUpdated(event: MeetingUpdatedEvent) {
        val callId = event.meetingId
        // Attendees are handed to the call with the current user's identity; userIdentity!! throws
        // if there is none.
        callByCallId(callId)?.run {
            attendeesFromMeetingUpdated(event.content.attendees, currentUserManager.userIdentity!!)
        } ?: log.warn("Unable to find call {} for meeting updated event", callId)
    }

    private fun createNotificationListener(call: IncomingCallImpl): SpacesCallListener {
        return object : SpacesCallListener {
            /**
             * The listener removes itself after the first answer, so a later end does not cancel
             * the notification a second time.
             */
            override fun onCallAnswered() {
                cancelIncomingCallNotification(call.callId)
                call.removeListener(this)
            }

            /**
             * Unlike onCallAnswered, this path does not remove the listener.
             */
            override fun onCallEnded(cause: Int) {
                cancelIncomingCallNotification(call.callId)
            }
        }
    }

    private fun cancelIncomingCallNotification(callId: String) {
        notificationRaiser.cancelIncomingCallNotification(callId)
    }

    override fun startOutgoingSpacesCall(conference: Conference, callees: List<Callee>): OutgoingCallOffer =
        startOutgoingCall(conference, CallType.SPACES, callees)

    /**
     * Build.VERSION_CODES.O is API 26. When the check fails the method returns null and no call is
     * added. Otherwise the call is created with a null callType and no callees.
     */
    override fun startCallWithoutSpacesCalling(conference: Conference): OutgoingCallOffer? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && telecomManagerFacade.canUseTelecomManager) {
            startOutgoingCallInternal(conference)
        } else {
            // The telecom framework classes we use are not available or usable until API 26
            null
        }

    override fun startOutgoingCall(conference: Conference, callType: CallType, callees: List<Callee>): OutgoingCallOffer =
        startOutgoingCallInternal(conference, callType, callees)


    /**
     * callTypeName feeds only the log lines. A CallType becomes "<toString()> call" and a null
     * type becomes "conference".
     */
    private fun startOutgoingCallInternal(conference: Conference, callType: CallType? = null, callees: List<Callee> = emptyList()): OutgoingCall {
        val space = conference.space
        val callTypeName = callType?.let { "$it call" } ?: "conference"

        // Only allow the user to participate in one call at once in a given space
        callBySpaceId(space.identity)?.let {
            log.error("Tried to start outgoing {} in {} which already has {}", callTypeName, space.summary, it)
            // The exception is thrown before anything is created or added, so the existing call is
            // left untouched.
            throw ExistingCallInSpaceException(space.identity)
        }

        log.info("Starting outgoing {} offer in {}", callTypeName, space.summary)

        // Must have login session when offering call
        val loginSession = currentUserManager.loginSession!!
        val outgoingCall = OutgoingCall(
            callType,
            space.identity,
            conference,
            coroutineScope,
            spacesCalling,
            callees,
            spaceChangesNotifier,
            ringbackTonePlayer,
            ::removeCall,
            loginSession
        )

        // Start call
        addCall(outgoingCall)
        // CALL_NOT_HANDLED makes the app send the offer itself and CALL_NOT_PERMITTED marks the
        // call as blocked; other results take no action here.
        when (telecomManagerFacade.handleOutgoingCall(space)) {
            HandleCallResult.CALL_NOT_HANDLED -> outgoingCall.offerCall()
            HandleCallResult.CALL_NOT_PERMITTED -> outgoingCall.onCallBlocked()
            else -> {
            }
        }
        return outgoingCall
    }

    override fun onCallCancelled(spaceId: String) {
        val call = callBySpaceId(spaceId)
        if (call == null) {
            log.error("Unable to find cancelled call in space {}", spaceId)
            return
        }

        // A call that is being answered is not torn down by a cancel. The meeting-ended broadcast
        // below is only sent when the cancel is applied.
        if (call.answering) {
            log.error("Ignoring cancelled call because call in answering state")
            return
        }

        log.info("Cancelled call in space {}", spaceId)
        call.onCancelled()
        meetingBroadcaster.broadcastMeetingEnded()
    }

    override fun onCallEnded(spaceId: String, callId: String?) {
        val call = callBySpaceIdOrCallId(spaceId, callId)
        if (call == null) {
            log.error("Unable to find call {} ended by remote party in space {}", callId, spaceId)
            return
        }

        // A null callType marks a call started through startCallWithoutSpacesCalling; remote end
        // events leave such calls running.
        if (call.callType == null) {
            return
        }

        log.info("Remote party ended call in space {}", spaceId)
        call.onCancelled()
    }

    override fun acceptIncomingCall(callId: String) {
        val matchingCall = incomingCallByCallId(callId)
        if (matchingCall == null) {
            log.error("Unable to find call to answer with call ID {}", callId)
            return
        }
        // Only incoming calls can be answered; an outgoing call with this ID takes the error
        // branch.
        matchingCall.answer()
    }

    override fun declineIncomingCall(callId: String) {
        val theCall = incomingCallByCallId(callId)
        if (theCall == null) {
            log.error("Unable to find call to decline with call ID {}", callId)
            // Ensure any notification that was raised is removed
            cancelIncomingCallNotification(callId)
            return
        }
        // The meeting-ended broadcast goes out even when there is no login session and decline()
        // is skipped.
        meetingBroadcaster.broadcastMeetingEnded()
        if (currentUserManager.loginSession != null) {
            theCall.decline()
        }
    }

    override fun onNewConference(referrer: String) {
        // Only an incoming call in the same space as the current conference receives it.
        conferenceManager.conference?.let { conference ->
            incomingCallBySpaceId(conference.spaceId)?.onNewConference(conference)
        }
    }

    override fun onWebsocketRecovered() {
        // !! throws if the websocket recovers with no login session. The fetcher holds this
        // session for every refresh that follows.
        val loginSession = currentUserManager.loginSession!!
        val fetcher = object : MeetingContentFetcher {
            override suspend fun fetchByMeetingId(meetingId: String): MeetingContent? {
                return loginSession.updateMeeting(meetingId)
            }

            override suspend fun fetchBySpaceId(spaceId: String): MeetingData? {
                return loginSession.getActiveMeetingInSpace(spaceId)
            }
        }
        // Each call refreshes in its own coroutine, so the refreshes run concurrently and one slow
        // fetch does not hold up the others.
        calls.forEach { call ->
            coroutineScope.launch {
                call.refreshStatus(fetcher)
            }
        }
    }

    override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
        // We want to handle websocket events for the duration of time the user is logged in
        loginSession.scope.launch {
            // The handlers are registered under the simple class name "CallManagerImpl". Because
            // they are launched in the session's scope, their lifetime follows the session.
            loginSession.websocketMessageProcessor.registerEventHandlers(this@CallManagerImpl::class.java.simpleName, *arrayOf(
                "app.event.meeting.started" to ::onMeetingStarted,
                "app.event.meeting.updated" to ::onMeetingUpdated
            ))
        }
    }

    override suspend fun onLoginSessionEnded() {
        // Calls may remove themselves during this loop; the copy-on-write set keeps iterating over
        // its snapshot.
        calls.forEach { call -> call.onUserSigningOut() }
    }

    /**
     * The user has started a conference, so send busy for all other incoming calls
     */
    override fun onStartingConference(callId: String?) {
        // Calls that are being answered and the call whose ID is passed in are spared; every other
        // incoming call gets a busy reply.
        calls.filterIsInstance<IncomingCallImpl>()
            // Skip any in answering state
            .filterNot { it.answering || it.callId == callId }
            .forEach { it.sendBusy() }
    }
}
