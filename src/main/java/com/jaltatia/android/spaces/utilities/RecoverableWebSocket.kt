package com.jaltatia.android.spaces.utilities

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

/**
 *  This is a generic fault tolerant mechanism for maintaining WebSocket connections.
 *  As connection should be ready to reconnect if there is some temporary network problem
 *  it is required to provide network status monitor.
 *
 * @param logTag       Logger tag name that should uniquely identify current web socket
 *                     connection for logging purpose.
 * @param coroutineDispatcher  Dispatcher for asynchronous operations.
 * @param networkStatusMonitor Network status monitor, which monitors network
 *                             change and handles socket failure.
 * @param webSocketFactory     WebSocket factory used to create the web socket.
 * @param debugWebsocketTraffic When true, sent and received traffic is logged.
 */
open class RecoverableWebSocket(networkStatusMonitor: NetworkStatusMonitor, private val webSocketFactory: WebSocket.Factory,
                                coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO, logTag: String? = null,
                                protected val debugWebsocketTraffic: Boolean = false) :
        AbstractRecoverableWebSocket(networkStatusMonitor, coroutineDispatcher, logTag = logTag) {

    private var webSocketUrl: String? = null
    var webSocket: WebSocket? = null
        private set

    override val socketOpen: Boolean
        get() = webSocket != null

    override val socketObject: Any?
        get() = webSocket

    override fun saveWebSocketUrl(url: String) {
        webSocketUrl = url
    }

    override suspend fun doOpenSocket() {
        // saveWebSocketUrl must be called before opening; otherwise this throws
        // NullPointerException.
        val webSocketUrl = webSocketUrl!!
        val requestBuilder = Request.Builder().url(webSocketUrl)
        // Runs before build(), so headers a subclass adds are part of the opening request.
        addToRequest(requestBuilder, webSocketUrl)
        log.debug("Opening websocket <{}>", webSocketUrl)
        // OkHttp connects asynchronously, so socketOpen becomes true here, before the handshake
        // completes. This object receives the socket's callbacks.
        webSocket = webSocketFactory.newWebSocket(requestBuilder.build(), this)
    }

    protected open fun addToRequest(builder: Request.Builder, url: String) {
        // Here subclasses can add additional headers and configuration to the web socket
        // connection request.
    }

    override fun doCloseSocket(code: Int, reason: String?) {
        // Clearing the reference makes socketOpen false, which makes subclasses drop messages that
        // arrive after closing.
        webSocket?.close(code, reason)
        webSocket = null
    }

    /**
     * Return how many bytes of data are waiting in the send queue.
     *
     * This is computed from the bytes passed to [WebSocket.send] minus the bytes
     * that have been sent or dropped.
     */
    protected open val queueSize: Long
        get() = webSocket?.queueSize() ?: 0

    protected open fun sendBinary(byteString: ByteString) {
        if (debugWebsocketTraffic) {
            if (webSocket == null)
                log.debug("WebSocket closed. Dropping binary message: {}", byteString)
            else
                log.debug("Sending binary: {}", byteString)
        }
        // When there is no socket, the message is silently dropped; nothing is queued for a later
        // reconnect.
        webSocket?.send(byteString)
    }
}
