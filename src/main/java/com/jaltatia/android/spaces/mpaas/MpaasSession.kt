/*
 * Manages one MPaaS session: a REST service activates, refreshes and ends it, and a websocket
 * carries telephony notifications that are routed to the calls created within it. Creating a call,
 * websocket messages and call unregistration all become MpaasSessionEvent values sent to a single
 * actor coroutine, so the calls map is only read and changed from that coroutine. start() must run
 * before calls are made, and stop() ends the websocket, makes the REST teardown calls and cancels
 * the child scope. That scope also runs the refresh loop, the ping/pong liveness loop and each
 * MpaasCall.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.ActiveSpeakerNotification
import com.jaltatia.android.spaces.mpaas.api.AudioChannel
import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.android.spaces.mpaas.api.CallEndedNotification
import com.jaltatia.android.spaces.mpaas.api.CallEstablishedNotification
import com.jaltatia.android.spaces.mpaas.api.CallFailedNotification
import com.jaltatia.android.spaces.mpaas.api.CallPreferences
import com.jaltatia.android.spaces.mpaas.api.ConferenceResourceNotification
import com.jaltatia.android.spaces.mpaas.api.CreateCallResult
import com.jaltatia.android.spaces.mpaas.api.CreateMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.CsaResources
import com.jaltatia.android.spaces.mpaas.api.DiscoveryEvent
import com.jaltatia.android.spaces.mpaas.api.MpaasApiException
import com.jaltatia.android.spaces.mpaas.api.MpaasApiWebSocket
import com.jaltatia.android.spaces.mpaas.api.MpaasEventNotification
import com.jaltatia.android.spaces.mpaas.api.MpaasEventsBody
import com.jaltatia.android.spaces.mpaas.api.MpaasService
import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketApi
import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketEvent
import com.jaltatia.android.spaces.mpaas.api.NetworkStatusNotification
import com.jaltatia.android.spaces.mpaas.api.NotificationRequestFailed
import com.jaltatia.android.spaces.mpaas.api.NotificationResult
import com.jaltatia.android.spaces.mpaas.api.Pong
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaRequestNotification
import com.jaltatia.android.spaces.mpaas.api.ProcessMediaResponseNotification
import com.jaltatia.android.spaces.mpaas.api.ResourceConnectedNotification
import com.jaltatia.android.spaces.mpaas.api.ServiceStatusChangedNotification
import com.jaltatia.android.spaces.mpaas.api.SessionResourceNotification
import com.jaltatia.android.spaces.mpaas.api.SubscriptionRequestFailed
import com.jaltatia.android.spaces.mpaas.api.SubscriptionRequestSuccessful
import com.jaltatia.android.spaces.mpaas.api.SubscriptionResult
import com.jaltatia.android.spaces.mpaas.api.TelephonyCallNotification
import com.jaltatia.android.spaces.mpaas.api.TelephonyNotification
import com.jaltatia.android.spaces.mpaas.api.TranscriptionNotification
import com.jaltatia.android.spaces.mpaas.api.UpdateCallDataNotification
import com.jaltatia.android.spaces.mpaas.api.VideoChannel
import com.jaltatia.android.spaces.mpaas.api.WebSocketCallback
import com.jaltatia.android.spaces.mpaas.api.activateCallService
import com.jaltatia.android.spaces.mpaas.api.deactivateCallService
import com.jaltatia.android.spaces.mpaas.api.endCall
import com.jaltatia.android.spaces.utilities.childJobCoroutineScope
import com.jaltatia.android.spaces.utilities.delay
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.removeIfCompat

import java.io.IOException

import org.slf4j.LoggerFactory
import org.threeten.bp.Duration

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.HttpUrl

import retrofit2.HttpException

/**
 * This class represents a session with MPaaS.
 */
class MpaasSession(
    private val listener: MpaasSessionListener,
    private val mpaasService: MpaasService,
    private val sessionId: String,
    private val clientUserAgent: String,
    private val h264HighProfileSupported: Boolean,
    sessionToken: String,
    mpaasApiFactory: MpaasApiFactory,
    resources: CsaResources,
    parentScope: CoroutineScope,
    private val enableTimerTasks: Boolean = true
) : WebSocketCallback {

    /**
     * The logger name comes from getObjectIdentity(this), so log lines from different session
     * instances can be told apart.
     */
    private val log = LoggerFactory.getLogger(getObjectIdentity(this))

    /**
     * Child scope of parentScope; cancelling it in stop() ends the actor, the refresh timer, the
     * ping tasks and anything MpaasCall launches in it.
     */
    private val coroutineScope = childJobCoroutineScope(parentScope)
    /**
     * The unlimited capacity means trySend never fails for lack of room while the actor is open,
     * so callers on any thread can post events without suspending.
     */
    private val actor: SendChannel<MpaasSessionEvent> =
        coroutineScope.actor(capacity = Channel.UNLIMITED) {
            // Events are handled one at a time in send order, and each handler finishes before the
            // next event is read.
            for (event in channel)
                processEvent(event)
        }

    /**
     * A map of conference ids & call ids to MPaaS calls. For a single call between 2 endpoints,
     * there is one entry for the 1-1 call id and another entry for the conference id.
     */
    private val calls = HashMap<String, MpaasSessionCall>()

    /**
     * Holds the refresh loop job; it stays null when enableTimerTasks is false.
     */
    private var refreshTimer: Job? = null

    /**
     * Ping loop job, started by onDiscovery and cleared by cancelPingPongTasks.
     */
    private var sendPingTask: Job? = null
    /**
     * Timeout job for the most recent ping; a matching Pong cancels it before it fires.
     */
    private var receivePongTask: Job? = null
    /**
     * Request id of the ping still waiting for its Pong, or null when none is outstanding.
     */
    private var pingRequestId: String? = null

    /**
     * The session token is sent with a Bearer prefix, and this session acts as the socket's
     * WebSocketCallback, so socket traffic comes back through onSockEvent.
     */
    private val websocketApi =
        mpaasApiFactory.createMpaasWebsocketApi(
            "Bearer $sessionToken",
            this,
            resources.notificationService.websocket.href
        )

    /**
     * The same call service URL is used for call creation, the telephony subscription and every
     * outgoing call-signalling message.
     */
    private val callServiceUrl = resources.getCallServiceUrl().toString()

    private val serviceUrl = resources.getServicesUrl()

    private val mpaasEventsUrl = resources.getMpaasEventsUrl()

    private val terminateClientUrl = resources.getTerminateClientUrl()

    private val sessionManagementUrl = resources.getSessionManagementUrl()

    private val refreshClientUrl = resources.getRefreshClientUrl()

    private val sessionTimeoutMillis = resources.getSessionTimeoutMillis()

    /**
     * Refreshes at 95% of the session timeout so a refresh lands before expiry; for example, a
     * 60000 ms timeout gives 57000 ms. The value is lazy, so it is first computed when the refresh
     * timer starts.
     */
    private val refreshPeriodMillis: Long by lazy { (sessionTimeoutMillis * 0.95).toLong() }

    /**
     * Non-null only while createMpaasCall is waiting; the actor completes it when call setup
     * succeeds or fails.
     */
    private var callCompletable: CompletableDeferred<MpaasCall>? = null

    /**
     * Defaults used until a DiscoveryEvent supplies server values in seconds.
     */
    private var pingDelay = Duration.ofSeconds(30)
    private var pingTimeout = Duration.ofSeconds(15)

    /**
     * Stores the same call under each id it is known by; blank ids are skipped, so an empty
     * conference id adds no entry. At least one id is required, otherwise require throws.
     */
    private fun registerCall(call: MpaasSessionCall, vararg callIds: String) {
        require(callIds.isNotEmpty())
        for (callId in callIds) {
            if (callId.isNotBlank())
                calls[callId] = call
        }
    }

    /**
     * Queued through the actor rather than changing the map directly, so removal is ordered with
     * the other events that read or write calls.
     */
    internal fun unregisterCall(call: MpaasCall) {
        actor.trySend(UnregisterCallEvent(call))
    }

    /**
     * Drops every map entry whose value is this call, which removes both its call-id key and its
     * conference-id key.
     */
    private fun handleUnregisterCall(call: MpaasCall) {
        calls.values.removeIfCompat {
            it == call
        }
    }

    /**
     * Order matters: the call service is activated (1024 passed as videoBandwidth) before the
     * event subscription, and refreshing starts only if both succeed. Any failure surfaces as
     * MpaasApiException.
     */
    suspend fun start() {
        activateCallService(1024)
        subscribeMpaasEvents()
        startRefreshTimer()
    }

    /**
     * The teardown requests run first, while the scope is still alive; the scope is cancelled
     * afterwards.
     */
    suspend fun stop() {
        log.info("Stopping")
        stopSession()
        coroutineScope.cancel()
    }

    /**
     * Dispatch for everything sent to the actor; each branch runs inside the actor coroutine.
     */
    private suspend fun processEvent(event: MpaasSessionEvent) {
        when (event) {
            is CreateCallEvent -> {
                handleCreateCallEvent(event)
            }
            is WebsocketMessageEvent -> {
                handleSocketEvent(event.message)
            }
            is UnregisterCallEvent -> {
                handleUnregisterCall(event.call)
            }
        }
    }

    /**
     * Suspends until the actor has created, registered and started the call, or rethrows the
     * MpaasApiException that setup produced.
     */
    internal suspend fun createMpaasCall(
        clientMediaState: MpaasClientState,
        listener: MpaasCallListener,
        conferenceId: String,
        audioChannelId: String,
        videoChannelId: String
    ): MpaasCall {
        // Only one call setup may be pending at a time; a second concurrent caller gets
        // IllegalStateException.
        check(callCompletable == null)

        val completable = CompletableDeferred<MpaasCall>()
        callCompletable = completable
        // The completable is stored before the event is sent, so the actor always finds it when it
        // handles CreateCallEvent.
        return try {
            actor.trySend(
                CreateCallEvent(clientMediaState, listener, conferenceId, audioChannelId, videoChannelId)
            )
            completable.await()
        } finally {
            // Cleared even on failure or cancellation, which allows the next createMpaasCall.
            callCompletable = null
        }
    }

    /**
     * Runs in the actor, so no notification for this call is processed until it is registered and
     * started.
     */
    private suspend fun handleCreateCallEvent(event: CreateCallEvent) {
        log.info("Starting call setup with MPaaS")
        val call = MpaasCall(
            this, coroutineScope, event.clientMediaState, event.listener, event.audioChannelId,
            event.videoChannelId
        )
        try {
            val result = call.createCall()
            // Registered before start so that notifications for either the returned call id or the
            // conference id find this call.
            registerCall(call, result.callId, event.conferenceId)
            call.start(result)
            // Safe-call because a cancelled waiter has already cleared callCompletable.
            callCompletable?.complete(call)
        } catch (error: MpaasApiException) {
            // Only MpaasApiException is passed back to the waiter; the call is never registered in
            // this case.
            callCompletable?.completeExceptionally(error)
        }
    }

    //
    // WebsocketCallback events
    override fun onSockConnect(sock: MpaasApiWebSocket) {
        log.debug("Socket {} is connected", sock)
    }

    /**
     * Called from the socket's side; incoming messages go onto the actor queue so they are handled
     * in order with call creation.
     */
    override fun onSockEvent(sock: MpaasApiWebSocket, event: MpaasWebsocketEvent) {
        actor.trySend(WebsocketMessageEvent(event))
    }

    /**
     * Event types not matched here are silently dropped.
     */
    private fun handleSocketEvent(event: MpaasWebsocketEvent) {
        if (event is DiscoveryEvent) {
            onDiscovery(event)
        } else if (event is SubscriptionResult) {
            handleSubscriptionResult(event)
        } else if (event is NotificationResult) {
            handleNotificationResult(event)
        } else if (event is TelephonyNotification) {
            handleTelephonyNotification(event)
        } else if (event is Pong) {
            handlePongEvent(event)
        }
    }

    override fun onSockError(sock: MpaasApiWebSocket, error: String) {
        log.warn("Sock error: {}", error)
    }

    override fun onSockDisconnect(sock: MpaasApiWebSocket, error: String) {
        log.warn("Sock disconnect: {}", error)
    }

    //
    // Event handlers

    private fun onDiscovery(event: DiscoveryEvent) {
        // Server-supplied ping settings replace the defaults, and any previous ping loop is
        // stopped before the new one starts.
        pingDelay = Duration.ofSeconds(event.pingDelay.toLong())
        pingTimeout = Duration.ofSeconds(event.pingTimeout.toLong())
        cancelPingPongTasks()

        // With the defaults, the first ping goes out at 30 s, its deadline is 45 s and the next
        // ping goes out at 60 s.
        sendPingTask = coroutineScope.launch {
            delay(pingDelay)
            while (true) {
                // Only the latest request id is kept, so a Pong answering an older ping no longer
                // matches.
                pingRequestId = websocketApi.sendPing()
                // If no matching Pong arrives within pingTimeout, this job stops the whole ping
                // loop and reconnects the websocket. Pinging starts again only when onDiscovery
                // runs again.
                receivePongTask = coroutineScope.launch {
                    delay(pingTimeout)
                    cancelPingPongTasks()
                    log.warn("No response to ping received in time, so reconnecting websocket")
                    websocketApi.reconnect()
                }
                delay(pingDelay)
            }
        }
        // The telephony subscription is requested after the ping loop is set up; its outcome
        // arrives later as a SubscriptionResult.
        websocketApi.subscribeForTelephonyEvents(callServiceUrl)
    }

    /**
     * Cancels both jobs and nulls them so a later onDiscovery starts from a clean state.
     */
    private fun cancelPingPongTasks() {
        sendPingTask?.cancel()
        sendPingTask = null
        receivePongTask?.cancel()
        receivePongTask = null
    }

    private fun handlePongEvent(event: Pong) {
        // A matching Pong cancels the pending timeout and clears the id; the ping loop itself
        // keeps running.
        if (event.requestId == pingRequestId) {
            receivePongTask?.cancel()
            receivePongTask = null
            pingRequestId = null
        } else {
            // A mismatched Pong leaves the timeout running, so it can still trigger a reconnect.
            log.debug("Received pong ${event.requestId}, expected $pingRequestId")
        }
    }

    /**
     * Success and failure are reported to the session listener; a failed subscription becomes
     * MpaasError.GENERIC.
     */
    private fun handleSubscriptionResult(event: SubscriptionResult) {
        if (event is SubscriptionRequestSuccessful) {
            listener.onSubscribed()
        } else if (event is SubscriptionRequestFailed) {
            log.warn("{}", event)
            listener.onError(MpaasError.GENERIC)
        }
    }

    /**
     * Failed notification requests are only logged; nothing is retried or passed on to the
     * listener.
     */
    private fun handleNotificationResult(event: NotificationResult) {
        if (event is NotificationRequestFailed) {
            log.warn("{}", event)
        }
    }

    /**
     * Call-level, conference-level and session-level notifications take separate routes;
     * MpaasEventNotification is deliberately dropped.
     */
    private fun handleTelephonyNotification(notification: TelephonyNotification) {
        log.debug("Processing {}", notification)

        when (notification) {
            is TelephonyCallNotification -> {
                handleTelephonyCallNotification(notification)
            }
            is ConferenceResourceNotification -> {
                handleConferenceResourceNotification(notification)
            }
            is SessionResourceNotification -> {
                handleSessionResourceNotification(notification)
            }
            is MpaasEventNotification -> {
                // Ignored
            }
        }
    }

    /**
     * Conference notifications are looked up by resourceId, which matches the conference-id key
     * added in registerCall. Unknown ids are logged and dropped.
     */
    private fun handleConferenceResourceNotification(notification: ConferenceResourceNotification) {
        val call = calls[notification.resourceId]
        if (call == null) {
            log.error("Unable to find MPaaS conference {} for received notification", notification.resourceId)
            return
        }
        when (notification) {
            is ActiveSpeakerNotification -> {
                call.onActiveSpeakerEvent(notification)
            }
        }
    }

    /**
     * Session-wide notifications need no call lookup and go straight to the session listener.
     */
    private fun handleSessionResourceNotification(notification: SessionResourceNotification) {
        when (notification) {
            is NetworkStatusNotification -> {
                listener.onMpaasNetworkStatus(notification.networkStatus)
            }
            is ResourceConnectedNotification -> {
                listener.onResourceConnectedEvent(notification)
            }
            is TranscriptionNotification -> {
                listener.onMpaasTranscriptionResults(notification.transcriptionResults)
            }
        }
    }

    /**
     * Every call-level notification except ServiceStatusChangedNotification is forwarded to the
     * matching MpaasSessionCall; with no match it is logged and dropped.
     */
    private fun handleTelephonyCallNotification(notification: TelephonyCallNotification) {
        val call = findCall(notification)
        if (call == null) {
            log.error("Unable to find MPaaS call {} for received notification", notification.callId)
            return
        }
        when (notification) {
            is CreateMediaRequestNotification -> {
                call.onCreateMediaRequest(notification)
            }
            is ProcessMediaRequestNotification -> {
                call.onProcessMediaRequest(notification)
            }
            is ProcessMediaResponseNotification -> {
                call.onProcessMediaResponse(notification)
            }
            is CallEstablishedNotification -> {
                call.onCallEstablished(notification)
            }
            is CallEndedNotification -> {
                call.onCallEnded(notification)
            }
            is CallFailedNotification -> {
                call.onCallFailed(notification)
            }
            is ServiceStatusChangedNotification -> {
                // Ignored
            }
            is UpdateCallDataNotification -> {
                call.onCallDataUpdated(notification)
            }
        }
    }

    /**
     * Tries the notification's call id first, then falls back to its sessionId as a key; null
     * means neither is registered.
     */
    private fun findCall(notification: TelephonyCallNotification): MpaasSessionCall? {
        calls[notification.callId]?.let { return it }

        calls[notification.sessionId]?.let { return it }

        return null
    }

    //
    // Session management private methods.

    private suspend fun stopSession() {
        // The websocket is shut down first and outside the try, so an exception here skips the
        // REST teardown.
        websocketApi.unsubscribe()
        websocketApi.end()
        // The three requests run in order, and the first MpaasApiException skips the rest; for
        // example, if deactivation fails, neither the client nor the session is terminated. The
        // error is logged, not rethrown.
        try {
            deactivateCallService()
            terminateClient()
            terminateSession()
        } catch (e: MpaasApiException) {
            log.warn("Caught exception ending session on MPaaS: {}", getExceptionSummary(e))
        }
    }

    /**
     * The loop waits a full period before the first refresh, because the session has just been set
     * up by start().
     */
    private fun startRefreshTimer() {
        if (!enableTimerTasks)
            return

        log.debug("Starting MPaaS refresh timer for {}ms", refreshPeriodMillis)
        refreshTimer = coroutineScope.launch {
            // Stops when the scope is cancelled; a failed refresh is only logged, so the loop
            // carries on.
            while (isActive) {
                delay(refreshPeriodMillis)
                refreshSession()
            }
        }
    }

    /**
     * Errors are logged rather than thrown so the refresh loop survives one failed request.
     */
    private suspend fun refreshSession() {
        try {
            refreshClientSession()
        } catch (e: MpaasApiException) {
            log.warn("Caught exception refreshing session on MPaaS: {}", getExceptionSummary(e))
        }
    }

    /**
     * This and the following REST helpers turn HttpException (an unsuccessful response) and
     * IOException (a transport failure) into MpaasApiException. Other exception types pass through
     * unchanged.
     */
    private suspend fun activateCallService(videoBandwidth: Int) {
        try {
            mpaasService.activateCallService(serviceUrl, videoBandwidth)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to activate call service", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to activate call service", error)
        }
    }

    /**
     * Called only from stopSession, which catches the MpaasApiException.
     */
    private suspend fun deactivateCallService() {
        try {
            mpaasService.deactivateCallService(serviceUrl)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to deactivate call service", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to deactivate call service", error)
        }
    }

    /**
     * Registers this sessionId for MPaaS events at the events URL.
     */
    private suspend fun subscribeMpaasEvents() {
        try {
            mpaasService.subscribeToEvents(
                mpaasEventsUrl,
                MpaasEventsBody(sessionId)
            )
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to subscribe to MPaaS events", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to subscribe to MPaaS events", error)
        }
    }

    /**
     * Second teardown step; runs only if deactivation succeeded.
     */
    private suspend fun terminateClient() {
        try {
            mpaasService.terminateClient(terminateClientUrl)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to terminate the client", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to terminate the client", error)
        }
    }

    /**
     * Last teardown step; runs only if both earlier steps succeeded.
     */
    private suspend fun terminateSession() {
        try {
            mpaasService.terminateSession(sessionManagementUrl)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to terminate the session", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to terminate the session", error)
        }
    }

    /**
     * Used by the refresh loop every refreshPeriodMillis.
     */
    private suspend fun refreshClientSession() {
        try {
            mpaasService.refreshClientSession(refreshClientUrl)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to refresh the session", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to refresh the session", error)
        }
    }

    //
    // Call methods

    internal suspend fun createCall(
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>
    ): CreateCallResult {
        // The request carries the session id, the user agent and the H.264 high-profile flag from
        // the constructor, together with the channels passed in by the caller.
        try {
            val data = CallPreferences(
                sessionId,
                clientUserAgent,
                h264HighProfileSupported,
                audioChannel,
                videoChannels
            )
            // The result supplies the call id that handleCreateCallEvent registers the call under.
            return mpaasService.createCall(callServiceUrl, data)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to create a call", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to create a call", error)
        }
    }

    /**
     * Targets the URL passed in by the caller rather than one of the session's own URLs.
     */
    internal suspend fun endCall(callUrl: HttpUrl) {
        try {
            mpaasService.endCall(callUrl)
        } catch (error: HttpException) {
            throw MpaasApiException("Failed to end a call", error)
        } catch (error: IOException) {
            throw MpaasApiException("Failed to end a call", error)
        }
    }

    /**
     * This and the following send methods only add the call service URL (and, for call properties,
     * the session id) before handing off to the websocket API. They do not go through the actor
     * and do not wait for a reply.
     */
    internal fun sendCreateMediaResponseNotify(
        callId: String,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpString: String
    ) {
        websocketApi.sendCreateMediaResponseNotify(
            callServiceUrl, callId, audioChannel, videoChannels, sdpString
        )
    }

    /**
     * Acknowledges a ProcessMediaResponse received for the call with this id.
     */
    internal fun sendProcessMediaResponseAck(callId: String) {
        websocketApi.sendProcessMediaResponseAck(callServiceUrl, callId)
    }

    /**
     * The iceNeeded flag is passed through unchanged to the websocket message.
     */
    internal fun sendProcessMediaRequestNotify(
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        iceNeeded: Boolean
    ) {
        websocketApi.sendProcessMediaRequestNotify(
            callServiceUrl, callId, action, audioChannel, videoChannels, iceNeeded
        )
    }

    /**
     * Sends a local SDP offer together with the action type and channels.
     */
    internal fun sendProcessMediaResponseOffer(
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpString: String,
        iceNeeded: Boolean
    ) {
        websocketApi.sendProcessMediaResponseOffer(
            callServiceUrl, callId, action, audioChannel, videoChannels, sdpString, iceNeeded
        )
    }

    /**
     * Sends a local SDP answer; unlike the offer, it carries no iceNeeded flag.
     */
    internal fun sendProcessMediaResponseAnswer(
        callId: String,
        action: CallActionType,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpString: String
    ) {
        websocketApi.sendProcessMediaResponseAnswer(
            callServiceUrl, callId, action, audioChannel, videoChannels, sdpString
        )
    }

    /**
     * The only send method that also includes the session id in the message.
     */
    internal fun sendUpdateCallProperties(callId: String, videoChannels: List<VideoChannel>) {
        websocketApi.sendUpdateCallProperties(
            callServiceUrl, callId, sessionId, videoChannels
        )
    }
}
