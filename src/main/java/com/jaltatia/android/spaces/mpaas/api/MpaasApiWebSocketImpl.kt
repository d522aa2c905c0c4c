/*
 * Wraps a recoverable OkHttp websocket to the MPaaS API. Each request gets an Authorization header
 * and any stored cookie, and incoming text frames are parsed with Moshi and passed to the
 * callback. Open, disconnect and failure events are passed to the same callback. A volatile
 * stopped flag, set by close(), turns off every callback after a deliberate shutdown. Reconnects
 * run on the base class coroutine scope under its mutex, so the close and reopen steps of one
 * reconnect never interleave with those of another.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.utilities.InstantAdapter
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.RecoverableWebSocket
import com.jaltatia.android.spaces.utilities.addCookieIfExists
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.getSafeMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import org.threeten.bp.Instant

class MpaasApiWebSocketImpl(networkStatusMonitor: NetworkStatusMonitor,
                                           private val authorizationHeaderValue: String,
                                           private val socketCallback: WebSocketCallback,
                                           webSocketFactory: WebSocket.Factory,
                                           debugWebsocketTraffic: Boolean = true) : RecoverableWebSocket(
        networkStatusMonitor, webSocketFactory, logTag = "MpaasApiWebSocket", debugWebsocketTraffic = debugWebsocketTraffic
), MpaasApiWebSocket {

    override fun toString() = getObjectIdentity(this)
    /**
     * Instant values go through InstantAdapter, and other Kotlin classes fall back to the
     * reflection-based Kotlin adapter factory.
     */
    private val moshi = Moshi.Builder()
            .add(Instant::class.java, InstantAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
    /**
     * Volatile so that close() on one thread is seen by listener callbacks running on OkHttp
     * threads.
     */
    @Volatile private var stopped = false
    override fun addToRequest(builder: Request.Builder, url: String) {
        builder.addHeader("Authorization", authorizationHeaderValue)
        builder.addCookieIfExists(url)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // The base class is notified before the stopped check, so its own handling still runs
        // after close().
        super.onOpen(webSocket, response)
        if (stopped) return
        socketCallback.onSockConnect(this)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (stopped) return
        if (debugWebsocketTraffic) log.info("Recv: {}", text)
        // Parse failures are logged and the frame is dropped, so a bad message never reaches the
        // callback or breaks the socket.
        try {
            val message = moshi.parseMpaasWebsocketMessageJson(text)
            socketCallback.onSockEvent(this, message)
        } catch (e: UnknownMpaasWebsocketMessageException) {
            log.error("Unexpected MPaaS websocket message: {}", getExceptionSummary(e))
            // The raw text is logged here only when debug logging has not already printed it on
            // receipt.
            if (!debugWebsocketTraffic) log.error("Recv: {}", text)
            return
        } catch (e: RuntimeException) {
            log.error("Error parsing MPaaS websocket message: {}", getExceptionSummary(e))
            if (!debugWebsocketTraffic) log.error("Recv: {}", text)
            return
        }
    }


    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        if (stopped) return
        // Any close code other than a normal closure triggers a reconnect
        if (code != 1000) {
            log.debug("Reconnecting as requested by remote end: {} {}", code, reason)
            reconnect()
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Only report the disconnect if it was not initiated by close().
        if (stopped) return
        log.warn("Disconnect: {}", reason)
        socketCallback.onSockDisconnect(this, reason)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        if (stopped) return
        socketCallback.onSockError(this, t.getSafeMessage())
    }

    /**
     * This returns at once. The close and reopen happen later on the coroutine scope, and holding
     * the mutex stops a second reconnect from opening a socket while another is mid-swap.
     */
    override fun reconnect() {
        coroutineScope.launch{
            mutex.withLock("reconnect") {
                doCloseSocket()
                openSocket()
            }
        }
    }

    override fun close() {
        // The flag is set before the close handshake, so the onClosing and onClosed calls it
        // triggers neither reconnect nor report a disconnect.
        stopped = true
        log.debug("Closing MPaaS API websocket")
        super.close(1000, null)
    }

    override fun send(text: String) {
        // Text is silently dropped while no socket is open, for example between close and reopen
        // during a reconnect.
        webSocket?.let {
            if (debugWebsocketTraffic) log.debug("Send: {}", text)
            it.send(text)
        }
    }
}
