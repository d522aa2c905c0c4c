/*
 * Base class for a Spaces call that links a platform telecom connection, an optional Conference
 * and a set of SpacesCallListener objects. Hang-up, cancellation, conference finish,
 * meeting-status refresh and local end requests all lead into end. That method runs only once: it
 * cancels the timeout, fails, ejects or shuts down the conference, drops its listeners, notifies
 * call listeners, disconnects the connection and then passes the call to callRemover. Before the
 * call is established, ending it locally sends a cancel; once established, it sends an end event.
 * Attendee updates keep a routing history that sets the remote party.
 */
package com.jaltatia.spaces.call

import android.telecom.DisconnectCause

import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.api.SpacesCalling
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.CallRoute
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.MpaasConference

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Abstract implementation of the [Call].
 */
abstract class AbstractCall(
    val coroutineScope: CoroutineScope,
    val spacesCalling: SpacesCalling,
    private val spaceChangesNotifier: SpaceChangesNotifier,
    val callRemover: (AbstractCall) -> Unit,
    var conference: Conference? = null
) : Call, CallConnectionOwner {

    /**
     * Platform-specific telecom connection owned by this Call implementation
     */
    abstract val connection: CallConnection?

    /**
     * The delay (in millis) after which the call will timeout
     */
    abstract val timeoutDelay: Long

    /**
     * Call ID of this Call
     */
    abstract override val callId: String

    /**
     * Lets sendCancelCallWithRest read callId at once instead of suspending until a call offer is
     * sent.
     */
    abstract val hasCallId: Boolean

    abstract val summary: String

    /**
     * Set only by activateConnection and never cleared here; it picks REMOTE or CANCELED, an end
     * event or a cancel, and the hang-up path.
     */
    var established = false

    /**
     * Set by end and checked by the public end paths, so repeated end requests do nothing.
     */
    override var ended = false

    /**
     * Started at most once by startCallTimeout and cancelled by end.
     */
    internal var timeoutJob: Job? = null

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    var remoteUserInfo: UserInfo? = null
        /**
         * The conference hears only about real changes to a non-null value; assigning null clears
         * the field silently.
         */
        internal set(value) {
            if (field != value) {
                field = value
                if (value != null) {
                    conference?.onRemotePartyChanged(value)
                }
            }
        }

    /**
     * Its sessionId decides which endCall overload sendCallEndEvent uses.
     */
    internal var mpaasSessionStartData: MpaasSessionStartData? = null

    internal val mediaSessionId: String?
        get() = mpaasSessionStartData?.sessionId

    /**
     * Both callbacks end the call locally; the ended guard and the removal in end stop a second
     * run.
     */
    private val conferenceFinishedListener = object : ConferenceFinishedListener {
        override fun onConferenceFinishing(conference: Conference) {
            onCallEndedLocally()
        }

        override fun onConferenceFinished(conference: Conference) = onCallEndedLocally()
    }

    /**
     * Null when there is no conference, and sendCallEndEvent then sends nothing.
     */
    protected val selfMember: SelfMember?
        get() = this.conference?.currentUser

    /**
     * A CopyOnWriteArraySet iterates over a snapshot, so a listener may add or remove listeners
     * while end notifies them; duplicate adds are ignored.
     */
    protected val listeners: MutableSet<SpacesCallListener> = CopyOnWriteArraySet()

    internal open val answering = false

    /**
     * An archived space is treated the same as a deleted one, and only the space matching spaceId
     * counts.
     */
    private val spaceListener: SpaceListener = object : SpaceListener {
        override fun onSpaceDeleted(space: Space) {
            if (matchesSpace(space)) {
                this@AbstractCall.onSpaceDeleted()
            }
        }

        override fun onSpaceArchived(space: Space) {
            if (matchesSpace(space)) {
                this@AbstractCall.onSpaceDeleted()
            }
        }
    }

    /**
     * Grows by one route per routed call, or is replaced wholesale by a meeting update.
     */
    internal var routingHistory: MutableList<CallRoute> = ArrayList()

    init  {
        // Removed again only in end, so a call that never ends stays subscribed.
        spaceChangesNotifier.addSpaceListener(spaceListener)
    }

    /**
     * Registers a listener to be notified of changes to the call
     * status
     *
     * @param listener The listener to be notified of changed to the call status
     */
    override fun addListener(listener: SpacesCallListener) {
        listeners.add(listener)
    }

    /**
     * Removes a listener to from the call
     *
     * @param listener The listener to be removed
     */
    override fun removeListener(listener: SpacesCallListener) {
        listeners.remove(listener)
    }

    open fun matchesCallId(otherCallId: String): Boolean {
        return callId == otherCallId
    }

    private fun matchesSpace(space: Space): Boolean {
        return space.identity == spaceId
    }

    /**
     * The data is stored before the conference is told, because saveSessionStartData reads
     * mpaasSessionStartData with !!.
     */
    fun saveMpaasSessionStartData(startData: MpaasSessionStartData) {
        mpaasSessionStartData = startData
        log.debug("Saved media session ID {}", mediaSessionId)
        conference?.saveSessionStartData()
    }

    protected fun Conference.saveSessionStartData() {
        // Only an MpaasConference receives the start data; other conference types are left
        // unchanged.
        when (this) {
            is MpaasConference -> {
                onSessionStartDataAvailable(mpaasSessionStartData!!)
            }
        }
    }

    /**
     * Without a callType the call is not a Spaces call, so only a warning is logged. Otherwise an
     * established call ends as REMOTE and a ringing one as CANCELED.
     */
    fun onCancelled() {
        if (callType == null) {
            log.warn("Received a call ended or cancelled event for a non Spaces Call")
        } else {
            log.debug("Cleaning up the cancelled {}", summary)
            end(if (established) DisconnectCause.REMOTE else DisconnectCause.CANCELED)
        }
    }

    /**
     * An established call sends an end event and ends as LOCAL. An unestablished call sends a
     * cancel, completes an outgoing offer as CallAbandoned and ends as CANCELED.
     */
    open fun onCallEndedLocally() {
        if (ended) {
            return
        }

        log.debug("Cleaning up the ended {}", summary)

        val disconnectCause: Int
        if (established) {
            if (callType != null) {
                sendCallEndEvent()
            }
            disconnectCause = DisconnectCause.LOCAL
        } else {
            if (callType != null) {
                sendCancelCall()
            }

            if (this is OutgoingCall) {
                callOfferResult.complete(CallAbandoned)
            }

            disconnectCause = DisconnectCause.CANCELED
        }

        end(disconnectCause)
    }

    /**
     * Callers check callType before calling; the exception would be raised inside the launched
     * coroutine. Call types other than AURA and SPACES send nothing.
     */
    protected fun sendCancelCall() {
        coroutineScope.launch {
            when (val callType = callType ?: throw IllegalStateException()) {
                CallType.AURA ->  sendCancelCallWithRest(callType)
                CallType.SPACES -> spacesCalling.cancelSpacesCall(callType, spaceId)
                else -> { }
            }
        }
    }

    /**
     * AURA cancels by call ID, so if the ID is not known yet this suspends until an offer is sent.
     */
    private suspend fun sendCancelCallWithRest(callType: CallType) {
        val cid = if (hasCallId) { callId } else { waitForCallId() }
        spacesCalling.cancelCall(callType, cid)
    }

    /**
     * Completes when any onCallOfferSent reaches this call's listeners.
     */
    private suspend fun waitForCallId(): String {
        val callIdDeferred = CompletableDeferred<String>()
        addListener(object : SpacesCallListener {
            override fun onCallOfferSent(callId: String) {
                callIdDeferred.complete(callId)
            }
        })
        return callIdDeferred.await()
    }

    open fun onCallEndedBusy() = onCallEndedLocally()

    /**
     * The end event is sent only when a self member exists and reports no MDA media session. With
     * a media session ID the call ID and session are sent; without one, the space ID is sent.
     */
    protected fun sendCallEndEvent() {
        val callType = this.callType
        check(callType != null)
        val selfMember = this.selfMember
        if (selfMember?.hasMdaMediaSession == false) {
            val sessionId = mediaSessionId
            if (sessionId == null) {
                spacesCalling.endCall(callType, spaceId)
            } else {
                spacesCalling.endCall(callType, callId, sessionId)
            }
        }
    }

    /**
     * The order matters: the flag is set first so re-entrant calls from the conference or
     * listeners return early, and callRemover runs last, after everything else is released.
     */
    protected open fun end(disconnectCause: Int) {
        if (ended) {
            return
        }
        log.debug("Ending {} ({})", this, disconnectCause.asDisconnectCauseCodeString)
        ended = true

        cancelCallTimeout()

        // ERROR reports a failure and OTHER an ejection; every other cause shuts the conference
        // down.
        when (disconnectCause) {
            DisconnectCause.ERROR -> conference?.onFailure()
            DisconnectCause.OTHER -> conference?.onEjected()
            else -> conference?.shutdown()
        }
        unregisterForConferenceFinished()
        spaceChangesNotifier.removeSpaceListener(spaceListener)

        for (listener in listeners) {
            listener.onCallEnded(disconnectCause)
        }

        connection?.setDisconnected(DisconnectCause(disconnectCause))
        connection?.destroy()

        callRemover(this)
    }

    protected abstract fun terminateUnestablishedCall()

    protected abstract fun onSpaceDeleted()

    protected abstract fun onTimedOut()

    abstract fun onCallAccepted()

    protected fun cancelCallTimeout() {
        timeoutJob?.cancel()
    }

    protected fun registerForConferenceFinished() {
        // Requires a conference; throws NullPointerException if none is set.
        conference!!.addFinishedListener(conferenceFinishedListener)
    }

    private fun unregisterForConferenceFinished() {
        conference?.removeFinishedListener(conferenceFinishedListener)
    }

    /**
     * Marks the call established before activating, so later end paths treat it as connected.
     */
    protected fun activateConnection() {
        established = true
        connection?.setActive()
    }

    /**
     * A second call does nothing while a job exists. For example, with timeoutDelay 30000,
     * onTimedOut runs after 30 s unless end cancels the job first.
     */
    protected fun startCallTimeout() {
        if (timeoutJob == null) {
            timeoutJob = coroutineScope.launch {
                delay(timeoutDelay)
                ensureActive()
                onTimedOut()
            }
        }
    }

    /**
     * Looks up the meeting by callId; a missing meeting ends the call as ERROR.
     */
    open suspend fun refreshStatus(fetcher: MeetingContentFetcher) = onMeetingContent(fetcher.fetchByMeetingId(callId))

    internal fun onMeetingContent(meeting: MeetingContent?) {
        if (meeting == null) {
            log.warn("Failed to find meeting with ID {}", callId)
            end(DisconnectCause.ERROR)
        } else {
            updateMeetingStatus(meeting)
        }
    }

    protected fun updateMeetingStatus(meeting: MeetingContent) {
        log.debug("Updated meeting status: {}", meeting)
        // Statuses not listed are ignored and leave the call unchanged.
        when (meeting.meetingStatus) {
            MeetingStatus.ACTIVE -> onRefreshMeetingActive()
            MeetingStatus.INACTIVE -> onRefreshMeetingInactive()
            MeetingStatus.CALLING -> onRefreshMeetingCalling()
            MeetingStatus.CALL_BUSY -> onRefreshMeetingBusy()
            MeetingStatus.CALL_CANCELLED -> onRefreshMeetingCancelled()
            MeetingStatus.CALL_REJECTED -> onRefreshMeetingRejected()
            MeetingStatus.IDLE -> onRefreshMeetingIdle()

            else -> return
        }
    }

    protected abstract fun onRefreshMeetingActive()

    /**
     * A meeting that is still calling needs no action by default.
     */
    protected open fun onRefreshMeetingCalling() = Unit

    /**
     * The default handlers for inactive, busy, cancelled and rejected meetings all end the call as
     * REMOTE.
     */
    protected open fun onRefreshMeetingInactive() {
        end(DisconnectCause.REMOTE)
    }

    protected open fun onRefreshMeetingBusy() {
        end(DisconnectCause.REMOTE)
    }

    protected open fun onRefreshMeetingCancelled() {
        end(DisconnectCause.REMOTE)
    }

    protected open fun onRefreshMeetingRejected() {
        end(DisconnectCause.REMOTE)
    }

    /**
     * An idle meeting during a call is treated as a failure.
     */
    protected open fun onRefreshMeetingIdle() {
        end(DisconnectCause.ERROR)
    }

    /**
     * An unestablished, live call is handed to the subclass; an ended one is left alone.
     */
    override fun hangUp() {
        if (established) {
            onCallEndedLocally()
        } else if (!ended) {
            terminateUnestablishedCall()
        }
    }

    override fun endCall() {
        if (!ended) {
            onCallEndedLocally()
        }
    }

    /**
     * Busy ending by default follows the local-end path.
     */
    override fun endCallBusy() = if (!ended) onCallEndedBusy() else Unit

    open fun onUserSigningOut() {
        hangUp()
    }

    /**
     * Acts only when exactly one attendee differs from userId. For [user, A] it picks A; for
     * [user, A, B] or [user] it does nothing.
     */
    fun attendeesFromCallRouted(attendees: Iterable<Attendee>, userId: String) {
        val remoteAttendee = attendees.singleOrNull { it.id != userId }
        if (remoteAttendee != null) {
            updateHistoryFromCallRouted(remoteAttendee)
        }
    }

    /**
     * Adds the route only if it differs from the last entry, so repeated routing events leave no
     * duplicates; the remote party is updated either way.
     */
    private fun updateHistoryFromCallRouted(remoteAttendee: Attendee) {
        val callRoute = remoteAttendee.asCallRoute
        if (routingHistory.isEmpty() || callRoute != routingHistory.last()) {
            routingHistory.add(callRoute)
            logCallRoutingHistory()
        }
        remoteUserInfo = callRoute.userInfo
    }

    fun attendeesFromMeetingUpdated(attendees: Iterable<Attendee>, userId: String) {
        val remoteAttendee = attendees.singleOrNull { it.id != userId }
        if (remoteAttendee != null) {
            updateHistoryFromMeetingUpdated(remoteAttendee)
        }
    }

    /**
     * A null history is ignored, and so is a shorter one. For example, with 3 stored routes a new
     * list of 2 is rejected, while a list of 3 or more replaces the history and the remote party.
     */
    private fun updateHistoryFromMeetingUpdated(remoteAttendee: Attendee) {
        val newRoutingHistory = remoteAttendee.routingHistory
        if (newRoutingHistory != null) {
            if (newRoutingHistory.size < routingHistory.size) {
                log.warn("Ignoring new remote party because call routing history is too small")
            } else {
                routingHistory.clear()
                routingHistory.addAll(newRoutingHistory)
                logCallRoutingHistory()
                remoteUserInfo = remoteAttendee.asCallRoute.userInfo
            }
        }
    }

    private fun logCallRoutingHistory() {
    }
}
