/*
 * Extends RecoverableWebSocket for the MPaaS API: each handshake request gets the Authorization
 * header plus any stored cookie, and open, message, close and failure events are passed to the
 * given WebSocketCallback. A volatile stopped flag, set by close(), silences every callback after
 * that. onOpen and onFailure still call super regardless of the flag, so the base class keeps
 * handling those events.
 */
package com.jaltatia.spaces.mpaas

import com.jaltatia.spaces.util.objectIdentity
import com.jaltatia.spaces.util.safeMessage
import com.briveza.log.UcLog
import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.util.RecoverableWebSocket
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket

class MpaasApiWebSocketImpl(
    networkStatusMonitor: NetworkStatusMonitor,
    private val authorizationHeaderValue: String,
    private val socketCallback: WebSocketCallback,
    webSocketFactory: WebSocket.Factory) :
	RecoverableWebSocket(networkStatusMonitor, webSocketFactory),
	MpaasApiWebSocket
{
	override val logTag: String = toString()

	// Set by close() and read inside listener callbacks, hence volatile; it is never reset, so a
	// closed instance stays silent.
	@Volatile private var stopped = false

	override fun toString() = objectIdentity

	override fun addToRequest(builder: Request.Builder, url: String) {
		builder.addHeader("Authorization", authorizationHeaderValue)
		builder.addCookieIfNeeded(url)
	}

	override fun onOpen(webSocket: WebSocket, response: Response) {
		// Called before the stopped check, so the base class sees the open even after close().
		super.onOpen(webSocket, response)
		if (!stopped) {
			socketCallback.onSockConnect(this)
		}
	}

	override fun onMessage(webSocket: WebSocket, text: String) {
		if (stopped) return
		UcLog.l(logTag, "Recv: $text")
		socketCallback.onSockMessage(this, text)
	}

	override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
		if (stopped) return
		UcLog.w(logTag, "Disconnect: $reason")
		socketCallback.onSockDisconnect(this, reason)
	}

	override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
		super.onFailure(webSocket, t, response)
		if (!stopped) {
			socketCallback.onSockError(this, t.safeMessage)
		}
	}

	override fun close() {
		stopped = true
		UcLog.d(logTag, "Closing MPaaS API websocket")
		// Code 1000 is the WebSocket normal-closure status; stopped is set first so events during
		// closing reach no callback.
		super.close(1000, null)
	}

	override fun send(text: String) {
		// With no socket, the text is dropped without queueing.
		if (webSocket != null) {
			UcLog.d(logTag, "Send: $text")
			webSocket?.send(text)
		}
	}
}
