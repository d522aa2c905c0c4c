package io.zang.spaces.util

import com.briveza.log.UcLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.WebSocket
import okio.ByteString
import java.util.Collections

/**
 * Web socket, that sends a request, and asynchronously waits for the response, calling a corresponding response handler when the response is received.
 */
abstract class RequestResponseWebSocket<T>(
	networkStatusMonitor: NetworkStatusMonitor,
	webSocketFactory: WebSocket.Factory,
	coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RecoverableWebSocket(networkStatusMonitor, webSocketFactory, coroutineDispatcher) {

	/**
	 * Maps the ID of the request (T) to the corresponding response handler. Closing the socket fails
	 * and removes every entry.
	 */
	private val responseHandlers: MutableMap<T, (Result<String>) -> Unit> = Collections.synchronizedMap(HashMap())

	/**
	 * Handles a text message.
	 */
	override fun onMessage(webSocket: WebSocket, text: String) {
		if (!socketOpen) {
			// Socket has closed already, can ignore this late text.
			UcLog.d(logTag, "Ignoring late arrived text data after socket was closed.")
			return
		}

		// A null ID marks server-initiated text that answers no request.
		val responseID = getTextResponseID(text)
		if (responseID == null) {
			// Could not find a response ID from the text.
			onUnmatchedTextMessage(text)
			return
		}

		val responseHandler = responseHandlers[responseID]
		if (responseHandler == null) {
			// Did not find the response handler, can ignore this late text.
			onUnmatchedTextMessage(text)
		} else {
			responseHandler(Result.success(text))
			// Removed only after the handler returns, so each handler runs at most once; a repeat
			// response with the same ID goes to onUnmatchedTextMessage. If the handler throws, its
			// entry stays.
			responseHandlers.remove(responseID)
		}
	}

	/**
	 * Handles a binary message.
	 */
	override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
		if (!socketOpen) {
			// Socket has closed already, can ignore this late binary.
			UcLog.d(logTag, "Ignoring late arrived binary data after socket was closed.")
			return
		}

		onUnmatchedBinaryMessage(bytes)
	}

	/**
	 * Sends a request.
	 */
	protected fun sendRequest(requestID: T, request: String, requestHandler: (response: Result<String>) -> Unit) {
		// Checked before registering the handler, so a closed socket leaves no stale entry in
		// responseHandlers.
		val socket = webSocket ?: throw IllegalStateException("Web socket is not ready for sending.")

		// Associate request ID with the request handler for receiving its response.
		responseHandlers[requestID] = requestHandler
		// The handler is registered before sending so an immediate response finds it. Reusing an
		// ID that is still pending replaces the earlier handler.
		socket.send(request)
	}

	override fun doCloseSocket(code: Int, reason: String?) {
		super.doCloseSocket(code, reason)
		// A response comes only over the socket its request was sent on, so requests still pending
		// are failed. CancellationException ends callers launched without a handler quietly.
		val pending = synchronized(responseHandlers) { responseHandlers.values.toList().also { responseHandlers.clear() } }
		pending.forEach { it(Result.failure(CancellationException("Web socket closed before the response arrived."))) }
	}

	/**
	 * Extracts request ID for corresponding response from the text and returns the request ID. Returns null if response is not from request.
	 */
	abstract fun getTextResponseID(response: String): T?

	/**
	 * Called by default implementation, when [onMessage] receives a text message, and it does not know how to handle it.
	 * Useful e.g. when the message is late from already removed request.
	 */
	open fun onUnmatchedTextMessage(message: String) {
	}

	/**
	 * Called by default implementation, when [onMessage] receives a binary message, and it does not know how to handle it.
	 */
	open fun onUnmatchedBinaryMessage(message: ByteString) {
	}
}
