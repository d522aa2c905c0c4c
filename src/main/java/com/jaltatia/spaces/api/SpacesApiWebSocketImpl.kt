package com.jaltatia.spaces.api

import androidx.lifecycle.Lifecycle
import com.jaltatia.spaces.api.event.asChannelSubscribedEvent
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.auth.AppAuthenticator
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.model.auth.WebSocketToken
import com.jaltatia.spaces.util.objectIdentity
import com.briveza.log.UcLog
import io.socket.client.IO
import io.socket.client.Socket
import io.zang.spaces.api.LoganEndpoints
import io.zang.spaces.util.AbstractRecoverableWebSocket
import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.util.WebSocketState
import java.net.URISyntaxException
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import org.json.JSONObject

class SpacesApiWebSocketImpl(
    networkStatusMonitor: NetworkStatusMonitor,
    private val authenticator: AppAuthenticator,
    private val loganEndpoints: LoganEndpoints,
    private val conferenceManager: ConferenceManager,
    private val webSocketFactory: OkHttpClient,
    coroutineDispatcher: CoroutineDispatcher,
    processLifecycle: Lifecycle
) : AbstractRecoverableWebSocket(networkStatusMonitor, coroutineDispatcher, processLifecycle),
    SpacesApiWebSocket, ConferenceManagerListener {

    override val logTag = "SpacesWebSocket"

    /**
     * Set by addListener, which replaces any previous listener. It must be called before
     * connectSocket, disconnectSocket or any socket event, or the access throws.
     */
    private lateinit var listener: SpacesApiWebSocketListener

    // ------------------------------------------------------------------
    // SpacesApiWebSocket
    // ------------------------------------------------------------------

    override fun isConnected(): Boolean {
        return connected
    }

    // ------------------------------------------------------------------
    // Socket state
    // ------------------------------------------------------------------

    override val connected: Boolean
        get() = webSocket != null && state == WebSocketState.CONNECTED

    override val socketObject: Any?
        get() = webSocket

    override val socketOpen: Boolean
        get() = webSocket != null

    private var wasConnected = false

    /**
     * @return the URL of the spaces-api web socket endpoint.
     */
    private val webSocketUrl: String
        get() = "${loganEndpoints.apiSocketUrlBase()}/chat"

    /**
     * Current auth token for the web socket, fetched from the [AppAuthenticator].
     */
    private suspend fun getWebSocketToken(): WebSocketToken {
        return authenticator.getWebSocketToken()
    }

    override fun addListener(listener: SpacesApiWebSocketListener) {
        this.listener = listener
    }

    override fun connectSocket() {
        runAsync {
            UcLog.l(logTag, "connectSocket")
            conferenceManager.addListener(this@SpacesApiWebSocketImpl)
            // The connection is kept up in the background only while a conference is current;
            // onNewConference and onCurrentConferenceCleared keep this updated.
            maintainConnectionInBackground = conferenceManager.conference != null
            authenticator.addTokenChangeObserver(::onAuthenticationTokenChanged)
            openInternal(webSocketUrl)
        }
    }

    override fun disconnectSocket() {
        runAsync {
            conferenceManager.removeListener(this@SpacesApiWebSocketImpl)
            authenticator.removeTokenChangeObserver(::onAuthenticationTokenChanged)
            closeInternal()
            wasConnected = false
        }
        // Called on the caller's thread, so listeners hear offline before the asynchronous close
        // has run.
        listener.onOnlineStateChanged(false)
    }

    /**
     * Sends [item] as [event] when connected, otherwise queues it until the
     * channel is subscribed.
     */
    override fun emit(event: String, item: JSONObject) {
        // Rejected on the caller's thread, before any asynchronous work is scheduled.
        require(event.isNotEmpty())
        runAsync {
            mutex.withLock {
                when (state) {
                    WebSocketState.CONNECTED -> {
                        // Adds the version field to the caller's object itself, and only on this
                        // direct-send path.
                        item.put("version", "1.1")
                        UcLog.l(logTag, "Socket emit ${messageSummary(event, item)}")
                        webSocket!!.emit(event, item)
                    }
                    else -> {
                        // Socket not connected, queue message and send after channel join
                        // success.
                        UcLog.l(logTag, "Queuing ${messageSummary(event, item)} because $state")
                        // Held until the first CHANNEL_SUBSCRIBED after the socket opens; see
                        // onChannelSubscribed.
                        unsentMessages.add(Pair(event, item))
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Socket management
    // ------------------------------------------------------------------

    /**
     * Web socket instance, null when no socket is open.
     *
     * NOTE: The instance is set before the connection is usable because
     * [Socket.connect] is asynchronous, [state] tells the real state.
     */
    private var webSocket: Socket? = null

    /**
     * Opens a new websocket connection.
     *
     * Must be called with [mutex] held and no socket open.
     */
    override suspend fun doOpenSocket() {
        // Together with the null check this guards against opening twice, which would leave an
        // untracked socket running.
        check(mutex.isLocked)
        check(webSocket == null)

        // Connect to new socket.
        val socketUrl = webSocketUrl
        // The token must be in socketOptions before createSocket, because the options are read
        // when the socket is built. It is fetched again on every open, so a reopen always carries
        // the current token.
        updateSocketQueryString()
        val socket = createSocket(socketUrl)
        UcLog.i(logTag, "Spaces API websocket " +
                "connect: ${socket.objectIdentity} $socketUrl"
        )
        bindSocketEvents(socket)
        socket.connect()

        // Set right after connect() starts. Handlers use their own captured socket, so events from
        // a replaced socket never reach the new instance.
        webSocket = socket
    }

    /**
     * Forcefully close the socket connection.
     *
     * Must be called with [mutex] held.
     */
    override fun doCloseSocket(code: Int, reason: String?) {
        check(mutex.isLocked)
        var socket = webSocket
        if (socket == null) {
            UcLog.l(logTag, "Disconnect: no active socket")
            return
        }
        UcLog.l(logTag, "Disconnect ${socket.objectIdentity}")
        socket.stopCallbacksAndDisconnect()
        webSocket = null // null instance after shutdown to avoid
        // accidentally calling methods against a closed instance.
    }

    private fun bindSocketEvents(socket: Socket) {
        check(mutex.isLocked)

        // Handlers use the given [Socket] instance rather than [webSocket],
        // which may change while events are still arriving.
        var socketId = socket.objectIdentity

        socket.on(Socket.EVENT_CONNECT) {
            // Socket.io callbacks are not suspend functions, so this blocks the socket's event
            // thread until onSocketOpened has taken the mutex and finished.
            runBlocking {
                onSocketOpened()
            }
        }

        // All of these events call the same error handler.
        socket.on(Socket.EVENT_CONNECT_ERROR) {
            handleSocketErrorEvent(socket, "connect error", it)
        }
        socket.on(Socket.EVENT_DISCONNECT) {
            handleSocketErrorEvent(socket, "disconnect", it)
        }
        socket.on("error") {
            handleSocketErrorEvent(socket, "error", it)
        }
        socket.on("msg") {
            // Generic "msg" event, only logged.
            UcLog.d(socketId, "Socket msg ${it.contentToString()}")
        }

        // Forward message objects to listener.
        socket.on("MEDIA_SESSION_RESPONSE") {
            logSocketReceivedEvent(socketId, "MEDIA_SESSION_RESPONSE", *it)
            listener.onMessageReceived("MEDIA_SESSION_RESPONSE", it.listOfJsonObjects())
        }
        socket.on("GROUP_MESSAGE_SENT") {
            logSocketReceivedEvent(socketId, "GROUP_MESSAGE_SENT", *it)
            listener.onMessageReceived("GROUP_MESSAGE_SENT", it.listOfJsonObjects())
        }
        socket.on("MESSAGE_SENT") {
            logSocketReceivedEvent(socketId, "MESSAGE_SENT", *it)
            listener.onMessageReceived("MESSAGE_SENT", it.listOfJsonObjects())
        }
        socket.on("PRESENCE_EVENT_RESPONSE") {
            logSocketReceivedEvent(socketId, "PRESENCE_EVENT_RESPONSE", *it)
            listener.onMessageReceived("PRESENCE_EVENT_RESPONSE", it.listOfJsonObjects())
        }
        socket.on("CHANNEL_SUBSCRIBED") {
            this.onChannelSubscribed(socketId, it)
        }

    }

    /**
     * Create a socket instance for [url] with [socketOptions].
     */
    private fun createSocket(url: String): Socket {
        try {
            return IO.socket(url, socketOptions)
        } catch (e: URISyntaxException) {
            // The URL is built from the configured endpoint base, so a malformed URI is treated as
            // an unrecoverable error rather than a runtime condition.
            throw AssertionError(e)
        }
    }

    private val unsentMessages: Queue<Pair<String, JSONObject>> = LinkedList()

    /**
     * The query string is filled in just before each open.
     */
    private val socketOptions: IO.Options = IO.Options().apply {
        webSocketFactory = this@SpacesApiWebSocketImpl.webSocketFactory
        transports = arrayOf("websocket") // Do not fall back to HTTP long polling.
        // Gives each open its own Manager instead of reusing one cached for the same URL, so a
        // closed connection is never picked up again.
        forceNew = true
        // Retries are driven by handleSocketErrorEvent, through reopenSocket or retryAfterDelay.
        reconnection = false // Reconnect by closing and making a new [Manager].
    }

    /**
     * Fetch the current websocket token into the socket query string.
     */
    private suspend fun updateSocketQueryString() {
        val token = getWebSocketToken()
        // The shared options are overwritten on each open, so the query only ever holds the most
        // recently fetched token.
        socketOptions.query = "tokenType=${token.type}&token=${token.token}"
    }

    override suspend fun onSocketOpened() {
        UcLog.i(logTag, "${webSocket?.objectIdentity} connected")
        // channelSubscribed is reset under the same lock that emit uses to choose between sending
        // and queueing.
        mutex.withLock("Spaces onSocketOpened") {
            super.onSocketOpened()
            channelSubscribed = false
        }
        // wasConnected is cleared by disconnectSocket, so the first successful open after
        // connectSocket reports going online. Every later open reports a recovery instead.
        if (wasConnected) {
            listener.onSocketRecovered()
        } else {
            wasConnected = true
            listener.onOnlineStateChanged(true)
        }
    }

    /**
     * Handles an error or disconnect event on the given [socket]: reopens on
     * auth errors, otherwise retries after a delay, or closes and suspends
     * when no connection is wanted.
     */
    private fun handleSocketErrorEvent(socket: Socket, event: String, args: Array<out Any?>) = runBlocking {
        UcLog.w(logTag, "${socket.objectIdentity} $event: ${args.simpleContentToString()}")
        // Computed before taking the mutex; only the lock-protected branch below acts on it.
        val authError = args.isAuthError
        mutex.withLock("Spaces handleSocketErrorEvent") {
            when (state) {
                WebSocketState.IDLE,
                WebSocketState.SUSPENDED -> {
                    // Nothing to do while idle or suspended.
                }
                else -> {
                    // When no connection is wanted, an error ends in a closed socket and SUSPENDED
                    // rather than a retry.
                    when (shouldConnect) {
                        true -> {
                            when (authError) {
                                true -> {
                                    // Reconnect with a freshly fetched token.
                                    UcLog.w(logTag, "OAuth error detected, reconnecting")
                                    reopenSocket()
                                }
                                else -> retryAfterDelay()
                            }
                        }
                        else -> {
                            doCloseSocket()
                            state = WebSocketState.SUSPENDED
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts the connection with credentials from the [AppAuthenticator]
     * when connecting, connected or waiting to retry.
     */
    private fun onAuthenticationTokenChanged() {
        // Bounce the socket.
        runAsync {
            mutex.withLock("Spaces onAuthenticationTokenChanged") {
                UcLog.i(logTag, "onAuthenticationTokenChanged")
                when (state) {
                    WebSocketState.CONNECTING,
                    WebSocketState.CONNECTED,
                    WebSocketState.WAITING_TO_RETRY -> {
                        // IDLE and SUSPENDED are skipped because the next open fetches a fresh
                        // token anyway.
                        reopenSocket()
                    }
                    else -> {
                        // Nothing required.
                    }
                }
            }
        }
    }

    override fun onNewConference(referrer: String) {
        maintainConnectionInBackground = true
    }

    override fun onCurrentConferenceCleared(auxiliary: Boolean) {
        maintainConnectionInBackground = false
    }


    /**
     * Whether *CHANNEL_SUBSCRIBED* was received since the socket opened; the
     * first one sends the queued messages.
     */
    private var channelSubscribed = false

    private fun onChannelSubscribed(socketId: String, args: Array<out Any?>) {
        logSocketReceivedEvent(socketId, "CHANNEL_SUBSCRIBED", *args)
        // Expects exactly one argument, a JSONObject. Anything else throws here, after the event
        // has been logged and before the listener is called.
        require(args.size == 1)
        val event = (args[0] as JSONObject).asChannelSubscribedEvent
        listener.onChannelSubscribed(event)

        // Only the first CHANNEL_SUBSCRIBED after each open drains the queue. onSocketOpened
        // clears the flag, so messages queued while a reopen is under way go out once the new
        // channel is subscribed.
        runBlocking {
            mutex.withLock("Spaces onChannelSubscribed") {
                val socket = webSocket
                if (!channelSubscribed && socket != null) {
                    channelSubscribed = true
                    while (unsentMessages.isNotEmpty()) {
                        val message = unsentMessages.remove()
                        UcLog.l(logTag, "Transmitting queued ${message.first}${message.second.categoryString}")
                        socket.emit(message.first, message.second)
                    }
                }
            }
        }
    }

    /**
     * Must be called with [mutex] held.
     */
    private suspend fun reopenSocket() {
        // doCloseSocket leaves webSocket null, which doOpenSocket checks for.
        doCloseSocket()
        doOpenSocket()
    }

}
