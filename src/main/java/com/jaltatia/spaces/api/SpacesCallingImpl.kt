/*
 * Routes call operations by call type: AURA calls go through REST requests on the current login
 * session's spacesService, and all other call types go through websocket events sent by that
 * session. Websocket call events coming back are routed to private handlers, each forwarding to
 * the single registered listener. REST offer and accept results become RestApiStartCallResult
 * values, with IOException and HttpException turned into StartCallFailure values. The login
 * session is looked up again on every access. Websocket handlers are registered when a session
 * starts and removed when it ends.
 */
package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.spaces.api.event.CallAcceptedEvent
import com.jaltatia.spaces.api.event.CallBusyEvent
import com.jaltatia.spaces.api.event.CallCancelledEvent
import com.jaltatia.spaces.api.event.CallConnectedEvent
import com.jaltatia.spaces.api.event.CallEndedEvent
import com.jaltatia.spaces.api.event.CallNoCapabilityEvent
import com.jaltatia.spaces.api.event.CallNotAnsweredEvent
import com.jaltatia.spaces.api.event.CallOfferEvent
import com.jaltatia.spaces.api.event.CallOfferFailedEvent
import com.jaltatia.spaces.api.event.CallOfferSentEvent
import com.jaltatia.spaces.api.event.CallRejectedEvent
import com.jaltatia.spaces.api.event.CallRoutedEvent
import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.EndCallRequestBody
import com.jaltatia.spaces.api.json.OfferCallRequestBody
import com.jaltatia.spaces.api.json.SpaceCallAccepted
import com.jaltatia.spaces.api.json.SpaceCallOfferFailedError
import com.jaltatia.spaces.api.json.SpaceCallOfferSent
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginSessionAffiliate
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * One shared instance; its init block registers it with currentUserManager so it hears every login
 * session start and end.
 */
@Singleton
class SpacesCallingImpl @Inject constructor(
    private val currentUserManager: CurrentUserManager,
    @Named("Application") private val appCoroutineScope: CoroutineScope
) : SpacesCalling, LoginSessionAffiliate {

    private val log: Logger = LoggerFactory.getLogger("SpacesCalling")
    /**
     * Holds at most one listener; callbacks use safe calls, so events or REST results arriving
     * before addListener are dropped.
     */
    private var listener: SpacesCallingListener? = null

    /**
     * Throws NullPointerException when no login session is current, so every path using it needs
     * an active session.
     */
    private val loginSession
        get() = currentUserManager.getLoginSession()!!

    /**
     * Read through loginSession on each use, so REST calls always target the current session and
     * share its non-null precondition.
     */
    private val spacesService: SpacesService
        get() = loginSession.spacesService

    // Falls back to the application scope when there is no login session.
    private val scope: CoroutineScope
        get() = currentUserManager.getLoginSession()?.scope ?: appCoroutineScope

    /**
     * Both helpers are inner classes, so they use this instance's loginSession, spacesService,
     * scope and log.
     */
    private val websocketApi = WebsocketCallingApi()
    private val restApi = RestCallingApi()

    init {
        // Registering here, rather than later, means a session that starts after construction
        // triggers registerForWebsocketEvents.
        currentUserManager.addLoginSessionAffiliate(this)
    }

    /**
     * Uses the session passed in rather than the loginSession getter, so registration does not
     * depend on the manager already exposing it.
     */
    override suspend fun onLoginSessionStarted(loginSession: LoginSession) {
        registerForWebsocketEvents(loginSession)
    }

    override suspend fun onLoginSessionEnded() {
        unregisterForWebsocketEvents()
    }

    override fun addListener(listener: SpacesCallingListener) {
        // A second call throws IllegalStateException; there is no way to replace or remove the
        // listener.
        check(this.listener == null)
        this.listener = listener
    }

    /**
     * For AURA the outcome is reported through the listener from a coroutine: success gives
     * onCallOfferSent with the server's call id, and failure gives onCallOfferFailed. For
     * websocket calls nothing is reported here; the outcome arrives later as a
     * space.call.offer.sent or space.call.offer.failed event.
     */
    override fun offerCall(callType: CallType, topicId: String, callees: List<Callee>) {
        if (callType == CallType.AURA) {
            scope.launch {
                val response = restApi.offerCall(topicId, callees, callType)
                when (response) {
                    is RestApiStartCallSuccess -> listener?.onCallOfferSent(
                        topicId = topicId,
                        callId = response.callId,
                        mpaasSessionStartData = response.mpaasSessionStartData
                    )
                    is RestApiStartCallFailure -> listener?.onCallOfferFailed(topicId, response.failure)
                }
            }
        } else {
            websocketApi.offerCall(topicId)
        }
    }

    /**
     * Same REST request as the AURA branch of offerCall, but with no topic id, and the result goes
     * back to the caller instead of the listener.
     */
    override suspend fun offerAuraCall(callees: List<Callee>): RestApiStartCallResult {
        return restApi.offerCall("", callees, CallType.AURA)
    }

    /**
     * The AURA outcome goes to onCallAcceptedLocally or onCallAcceptFailed; the websocket path
     * only sends the accept event.
     */
    override fun acceptCall(callType: CallType, topicId: String, callId: String) {
        if (callType == CallType.AURA) {
            scope.launch {
                val response = restApi.acceptCall(callId)
                when (response) {
                    is RestApiStartCallSuccess -> listener?.onCallAcceptedLocally(
                        callId = response.callId,
                        mpaasSessionStartData = response.mpaasSessionStartData
                    )
                    is RestApiStartCallFailure -> listener?.onCallAcceptFailed(callId, response.failure)
                }
            }
        } else {
            websocketApi.acceptCall(callId, topicId)
        }
    }

    /**
     * Suspending form of the AURA accept that returns the result directly and bypasses the
     * listener.
     */
    override suspend fun acceptAuraCall(callId: String): RestApiStartCallResult {
        return restApi.acceptCall(callId)
    }

    /**
     * remoteParty is used only on the websocket path; the REST reject needs only the call id.
     */
    override fun declineCall(callType: CallType, topicId: String, callId: String, remoteParty: LoganUserInfo) {
        if (callType == CallType.AURA) {
            restApi.rejectCall(callId)
        } else {
            websocketApi.rejectCall(callId, topicId, remoteParty)
        }
    }

    /**
     * Same split as declineCall: a REST busy request for AURA, otherwise a websocket busy event
     * carrying the remote party.
     */
    override fun busyCall(callType: CallType, topicId: String, callId: String, remoteParty: LoganUserInfo) {
        if (callType == CallType.AURA) {
            restApi.busyCall(callId)
        } else {
            websocketApi.busyCall(callId, topicId, remoteParty)
        }
    }

    /**
     * No outcome is reported on either path; REST failures are only logged.
     */
    override fun notAnsweredCall(callType: CallType, topicId: String, callId: String) {
        if (callType == CallType.AURA) {
            restApi.doNotAnswerCall(callId)
        } else {
            websocketApi.doNotAnswerCall(callId, topicId)
        }
    }

    override fun cancelSpacesCall(callType: CallType, topicId: String) {
        // AURA calls cannot be cancelled by topic; passing AURA throws IllegalArgumentException.
        // Use cancelCall instead.
        require(callType != CallType.AURA)
        websocketApi.cancelCall(topicId)
    }

    override fun cancelCall(callType: CallType, callId: String) {
        // The reverse rule: only AURA calls are cancelled by call id.
        require(callType == CallType.AURA)
        restApi.cancelCall(callId)
    }

    override fun endCall(callType: CallType, topicId: String) {
        // Non-AURA calls end by topic through the session's websocket; the AURA overload below
        // needs a call id and media session id.
        require(callType != CallType.AURA)
        loginSession.sendEndSpacesCallEvent(topicId)
    }

    override fun endCall(callType: CallType, callId: String, mediaSessionId: String) {
        require(callType == CallType.AURA)
        restApi.endCall(callId, mediaSessionId)
    }

    private suspend fun registerForWebsocketEvents(loginSession: LoginSession) {
        // Handlers are keyed by this class's simple name, which unregisterForWebsocketEvents
        // passes again to remove the same set. Each event type string maps to one handler below.
        loginSession.websocketMessageProcessor.registerEventHandlers(
            this::class.java.simpleName,
            "space.call.offer" to this::handleCallOfferEvent,
            "space.call.cancelled" to this::handleCallCancelledEvent,
            "space.call.offer.sent" to this::handleCallOfferSentEvent,
            "space.call.offer.failed" to this::handleCallOfferFailedEvent,
            "space.call.no.capability" to this::handleCallNoCapabilityEvent,
            "space.call.accepted" to this::handleCallAcceptedEvent,
            "space.call.rejected" to this::handleCallRejectedEvent,
            "space.call.not.answered" to this::handleCallNotAnsweredEvent,
            "space.call.busy" to this::handleCallBusyEvent,
            "space.call.connected" to this::handleCallConnectedEvent,
            "space.call.routed" to this::handleCallRoutedEvent,
            "space.call.ended" to this::handleCallEndedEvent
        )
    }

    private suspend fun unregisterForWebsocketEvents() {
        // Does nothing if no login session is current at that point.
        currentUserManager.getLoginSession()?.websocketMessageProcessor
            ?.unregisterEventHandlers(this::class.java.simpleName)
    }

    /**
     * Each method sends one event on the current login session and returns nothing; replies come
     * back as websocket events.
     */
    inner class WebsocketCallingApi {
        fun offerCall(topicId: String) {
            loginSession.sendOfferSpacesCallEvent(topicId)
        }

        fun acceptCall(callId: String, topicId: String) {
            loginSession.sendAcceptSpacesCallEvent(callId, topicId)
        }

        fun rejectCall(callId: String, topicId: String, remoteParty: LoganUserInfo) {
            // remoteParty must be a UserInfo at runtime, or the cast throws ClassCastException;
            // the same holds in busyCall.
            loginSession.sendDeclineSpacesCallEvent(callId, topicId, remoteParty as UserInfo)
        }

        fun busyCall(callId: String, topicId: String, remoteParty: LoganUserInfo) {
            loginSession.sendBusySpacesCallEvent(callId, topicId, remoteParty as UserInfo)
        }

        fun doNotAnswerCall(callId: String, topicId: String) {
            loginSession.sendNotAnsweredSpacesCallEvent(callId, topicId)
        }

        fun cancelCall(topicId: String) {
            loginSession.sendCancelSpacesCallEvent(topicId)
        }
    }

    /**
     * offerCall and acceptCall suspend and return a result. The other methods launch on scope and
     * return at once, so their failures are only logged.
     */
    inner class RestCallingApi {

        /**
         * Only IOException and HttpException become failure results; any other exception
         * propagates to the caller's coroutine.
         */
        suspend fun offerCall(topicId: String, callees: List<Callee>, callType: CallType): RestApiStartCallResult {
            return try {
                spacesService.offerCall(callType, OfferCallRequestBody(topicId, callees)).asRestApiOfferSuccess
            } catch (e: IOException) {
                log.warn("Offer call failed: {}", e.exceptionSummary)
                RestApiStartCallFailure(e.asStartCallFailure)
            } catch (e: HttpException) {
                asRestApiStartCallFailure(e, "Offer call")
            }
        }

        suspend fun acceptCall(callId: String): RestApiStartCallResult {
            return try {
                spacesService.acceptCall(callId).asRestApiOfferSuccess
            } catch (e: IOException) {
                log.warn("Accept call failed: {}", e.exceptionSummary)
                RestApiStartCallFailure(e.asStartCallFailure)
            } catch (e: HttpException) {
                asRestApiStartCallFailure(e, "Accept call")
            }
        }

        fun rejectCall(callId: String) {
            // Launched so declineCall can stay non-suspending; the caller is never told whether
            // the reject reached the server.
            scope.launch {
                try {
                    spacesService.rejectCall(callId)
                } catch (e: IOException) {
                    log.warn("Reject call failed: {}", e.exceptionSummary)
                } catch (e: HttpException) {
                    log.warn("Reject call failed: {}", e.exceptionSummary)
                }
            }
        }

        fun busyCall(callId: String) {
            // Same fire-and-forget pattern as rejectCall, and busyCall returns before the request
            // completes.
            scope.launch {
                try {
                    spacesService.busyCall(callId)
                } catch (e: IOException) {
                    log.warn("Busy call failed: {}", e.exceptionSummary)
                } catch (e: HttpException) {
                    log.warn("Busy call failed: {}", e.exceptionSummary)
                }
            }
        }

        fun doNotAnswerCall(callId: String) {
            // Same fire-and-forget pattern; a failed not-answered request leaves only a warning in
            // the log.
            scope.launch {
                try {
                    spacesService.doNotAnswerCall(callId)
                } catch (e: IOException) {
                    log.warn("Do not answer call failed: {}", e.exceptionSummary)
                } catch (e: HttpException) {
                    log.warn("Do not answer call failed: {}", e.exceptionSummary)
                }
            }
        }

        fun cancelCall(callId: String) {
            // Same fire-and-forget pattern, sent with the call id only.
            scope.launch {
                try {
                    spacesService.cancelCall(callId)
                } catch (e: IOException) {
                    log.warn("Cancel call failed: {}", e.exceptionSummary)
                } catch (e: HttpException) {
                    log.warn("Cancel call failed: {}", e.exceptionSummary)
                }
            }
        }

        fun endCall(callId: String, mediaSessionId: String) {
            // Same fire-and-forget pattern; the media session id goes in the request body.
            scope.launch {
                try {
                    spacesService.endCall(callId, EndCallRequestBody(mediaSessionId))
                } catch (e: IOException) {
                    log.warn("End call failed: {}", e.exceptionSummary)
                } catch (e: HttpException) {
                    log.warn("End call failed: {}", e.exceptionSummary)
                }
            }
        }

        /**
         * Prefers the server's parsed error over a generic one. The logged message is the HTTP
         * code plus the parsed message only when parsing succeeded and the exception message is
         * null or blank; otherwise it is the exception message. With no parsable body, the result
         * is a GeneralStartCallFailure holding the exception summary.
         */
        private fun asRestApiStartCallFailure(e: HttpException, action: String): RestApiStartCallFailure {
            // The body is read here once; a missing response or body gives null, which the parser
            // also treats as no error.
            val errorInfo = e.response()?.errorBody()?.string()
            val error = parseStartCallErrorResponse(errorInfo)
            val errorMessage = when {
                error != null && e.message.isNullOrBlank() -> "${e.code()} ${error.message}"
                else -> e.message
            }
            log.warn("{} failed: HttpException: {}", action, errorMessage)

            return RestApiStartCallFailure(
                error ?: GeneralStartCallFailure(ResponseError(throwable = e.exceptionSummary))
            )
        }
    }

    /**
     * Hands the listener the call type, topic, message id and sender, so it can decide how to
     * answer the incoming call.
     */
    private fun handleCallOfferEvent(event: CallOfferEvent) {
        listener?.onIncomingCall(event.callType, event.topicId, event.messageId, event.sender)
    }

    private fun handleCallCancelledEvent(event: CallCancelledEvent) {
        listener?.onCallCancelled(event.topicId)
    }

    /**
     * Websocket counterpart of the AURA offer success; the listener receives the event's messageId
     * in place of a REST call id.
     */
    private fun handleCallOfferSentEvent(event: CallOfferSentEvent) {
        listener?.onCallOfferSent(event.topicId, event.messageId)
    }

    /**
     * Websocket counterpart of the AURA offer failure; the event already carries a
     * StartCallFailure.
     */
    private fun handleCallOfferFailedEvent(event: CallOfferFailedEvent) {
        listener?.onCallOfferFailed(event.topicId, event.failure)
    }

    private fun handleCallNoCapabilityEvent(event: CallNoCapabilityEvent) {
        listener?.onCallNoCapability(event.topicId)
    }

    private fun handleCallAcceptedEvent(event: CallAcceptedEvent) {
        listener?.onCallAcceptedRemotely(event.topicId, event.callId)
    }

    private fun handleCallRejectedEvent(event: CallRejectedEvent) {
        listener?.onCallRejected(event.topicId, event.callId)
    }

    /**
     * Not-answered and busy events pass only the call id, with no topic.
     */
    private fun handleCallNotAnsweredEvent(event: CallNotAnsweredEvent) {
        listener?.onCallNotAnswered(event.callId)
    }

    private fun handleCallBusyEvent(event: CallBusyEvent) {
        listener?.onCallBusy(event.callId)
    }

    private fun handleCallConnectedEvent(event: CallConnectedEvent) {
        listener?.onCallConnected(event.topicId)
    }

    /**
     * Passes the attendee list along with the call id, so the listener learns who the call
     * reached.
     */
    private fun handleCallRoutedEvent(event: CallRoutedEvent) {
        listener?.onCallRouted(event.callId, event.attendees)
    }

    /**
     * Passes both topic and call id, so the listener can match either kind of call.
     */
    private fun handleCallEndedEvent(event: CallEndedEvent) {
        listener?.onCallEnded(event.topicId, event.callId)
    }
}

/**
 * Maps the server's spaceCallId to the result's call id and keeps the receivers list.
 */
private val SpaceCallOfferSent.asRestApiOfferSuccess: RestApiStartCallSuccess
    get() = RestApiStartCallSuccess(topicId, spaceCallId, receivers, mpaasSessionStartData)

/**
 * An accept response has no receivers, so that argument is left at its default.
 */
private val SpaceCallAccepted.asRestApiOfferSuccess: RestApiStartCallSuccess
    get() = RestApiStartCallSuccess(topicId, spaceCallId, mpaasSessionStartData = mpaasSessionStartData)

/**
 * Network-level failures keep only the exception summary; no HTTP code exists for them.
 */
private val IOException.asStartCallFailure: StartCallFailure
    get() = StartCallNetworkFailure(SpacesApiCallNetworkError(exceptionSummary))

/**
 * Reads the error body of a failed call request ("code", "failedReceivers"). As in a failed offer
 * event, only the first failed receiver counts: one without calling capability, or unknown, is an
 * unsupported callee. Null when there is no body or it does not parse.
 */
private fun parseStartCallErrorResponse(errorInfo: String?): StartCallFailure? {
    // Null or blank bodies give null, so the caller falls back to a general failure built from the
    // exception.
    if (errorInfo.isNullOrBlank()) return null
    // Malformed or mismatched JSON is treated like a missing body instead of being thrown.
    val error = try {
        moshi.adapter(SpaceCallOfferFailedError::class.java).fromJson(errorInfo)
    } catch (e: IOException) {
        null
    } catch (e: JsonDataException) {
        null
    } ?: return null
    val receiver = error.failedReceivers.firstOrNull()
    // With no failed receivers the code is null and falls to else. That branch builds a
    // ResponseError from the top-level code, or OTHER when that is missing too.
    return when (receiver?.error?.code) {
        SpacesApiErrorCode.NO_CALLING_CAPABILITY,
        SpacesApiErrorCode.USER_NOT_FOUND -> UnsupportedCalleeStartCallFailure(receiver.getAsUserInfo())
        else -> GeneralStartCallFailure(receiver?.error ?: ResponseError(error.code ?: SpacesApiErrorCode.OTHER))
    }
}
