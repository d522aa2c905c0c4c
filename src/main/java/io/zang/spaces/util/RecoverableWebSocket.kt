package io.zang.spaces.util

import com.briveza.log.UcLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Request
import okhttp3.WebSocket

/**
 * Recoverable WebSocket based on [WebSocket].
 */
open class RecoverableWebSocket(
	networkStatusMonitor: NetworkStatusMonitor,
	private val webSocketFactory: WebSocket.Factory,
	coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractRecoverableWebSocket(networkStatusMonitor, coroutineDispatcher) {

	/**
	 * Actual WebSocket object.
	 */
	internal var webSocket: WebSocket? = null
		private set

	/**
	 * Web socket URL to open.
	 */
	private var webSocketUrl: String? = null

	/**
	 * Returns the actual WebSocket object.
	 */
	override val socketObject: Any?
		get() = webSocket

	/**
	 * Returns true if socket is open.
	 */
	override val socketOpen: Boolean
		get() = webSocket != null

	/**
	 * Saves web socket URL.
	 */
	override fun saveWebSocketUrl(url: String) {
		webSocketUrl = url
	}

	/**
	 * Opens web socket.
	 */
	override suspend fun doOpenSocket() {
		// Throws if saveWebSocketUrl was not called before opening.
		val url = webSocketUrl!!
		val requestBuilder = Request.Builder().url(url)
		addToRequest(requestBuilder, url)
		UcLog.d(logTag, "Opening websocket <$url>")
		// This object is passed as listener, so it receives the socket callbacks, and socketOpen
		// turns true as soon as the factory returns.
		webSocket = webSocketFactory.newWebSocket(requestBuilder.build(), this)
	}

	/**
	 * Closes web socket.
	 */
	override fun doCloseSocket(code: Int, reason: String?) {
		webSocket?.close(code, reason)
		// Cleared right after close() so socketOpen is false before the close handshake finishes;
		// onMessage in RequestResponseWebSocket then drops late frames.
		webSocket = null
	}

	/**
	 * Can be overridden to add headers to web socket request.
	 */
	protected open fun addToRequest(builder: Request.Builder, url: String) {
	}
}
