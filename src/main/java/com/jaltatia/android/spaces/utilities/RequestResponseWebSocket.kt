package com.jaltatia.android.spaces.utilities

import android.util.Base64
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.completeWith
import okhttp3.WebSocket
import okio.ByteString

/**
 * This specialization of recoverable socket is utilizing request and response mechanism extending its
 * functionality with parsing and handling of responses to own requests.
 *
 * It defines abstraction to be implemented by subclasses to get identifier of a response for a given
 * message received from web socket.
 *
 * Subclasses are required to do the following:
 *  * Specify the correlation ID type in its class definition
 *  * Return the correlation ID for a given response
 *  * Override onUnmatchedTextMessage() and onUnmatchedBinaryMessage()
 *
 * For sending requests from this class use method sendRequest() that correlates the correlation ID
 * with given response handler.
 *
 * To send request and wait for response in synchronous fashion use method sendRequestAndWaitForResponse().
 */
abstract class RequestResponseWebSocket<T>(networkStatusMonitor: NetworkStatusMonitor,
                                           webSocketFactory: WebSocket.Factory, coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
                                           logTag : String? = null,  debugWebsocketTraffic : Boolean = false) :
            RecoverableWebSocket(networkStatusMonitor, webSocketFactory, coroutineDispatcher, logTag, debugWebsocketTraffic)
{
    /**
     * Each entry stays until a response with the same ID arrives, its waiting caller stops
     * waiting, or the socket is closed, which fails it. Accessed only while holding its own lock.
     */
    private val responseHandlers = HashMap<T, (Result<String>) -> Unit>()

    /**
     * Extract the correlation ID from a response.
     * @param response The response message as sent from the server.
     * @return The correlation ID for this response, or null when not found.
     */
    abstract fun getTextResponseID(response: String): T?

    /**
     * Unmatched text message that can't be matched to any request.
     */
    open fun onUnmatchedTextMessage(message: String) {

    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        if (debugWebsocketTraffic) {
            log.debug("Received text: {}", text)
        }

        // webSocket is null after doCloseSocket, so callbacks still in flight from the old
        // connection are dropped here.
        if (!socketOpen) {
            log.debug("Ignoring late arrived text data after socket was closed.")
            return
        }

        // Messages without a correlation ID, such as server-initiated events, go to the unmatched
        // handler.
        val correlationID = getTextResponseID(text)
        if (correlationID == null) {
            onUnmatchedTextMessage(text)
            return
        }

        val responseHandler = synchronized(responseHandlers) { responseHandlers.remove(correlationID) }
        if (responseHandler == null) {
            onUnmatchedTextMessage(text)
        } else {
            // The entry is removed before the handler runs, so it is gone even if the handler throws.
            responseHandler(Result.success(text))
        }
    }

    /**
     * Unmatched binary data that can't be matched to any request.
     */
    open fun onUnmatchedBinaryMessage(message: ByteString) {

    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        if (debugWebsocketTraffic) {
            log.debug("Received binary data: {}", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
        }

        if (!socketOpen) {
            log.debug("Ignoring late arrived binary data after socket was closed.")
            return
        }

        // Binary frames are never correlated with requests; all of them go to the unmatched
        // handler.
        onUnmatchedBinaryMessage(bytes)
    }

    /**
     * Send a request and handle the response with the requestHandler.
     *
     * @param requestID to correlate responses with requests
     * @param request to send to the server (preferably json)
     * @param requestHandler to handle the response from the server, or the failure when the socket
     *                       is closed before the response arrives
     *
     * @throws IllegalStateException when web socket is not ready for sending
     */
    protected fun sendRequest(requestID: T, request: String, requestHandler: (Result<String>) -> Unit) {
        val webSocket = this.webSocket
        if (webSocket == null) {
            throw IllegalStateException("Web socket is not ready for sending.")
        }

        // Registered before sending so that a fast response finds its handler. Reusing an ID
        // replaces the earlier handler, which then never runs.
        synchronized(responseHandlers) { responseHandlers[requestID] = requestHandler }

        if (debugWebsocketTraffic) {
            log.debug("Sending {}", request)
        }

        webSocket.send(request)
    }

    override fun doCloseSocket(code: Int, reason: String?) {
        super.doCloseSocket(code, reason)
        // A response comes only over the socket its request was sent on, so requests still pending
        // are failed. CancellationException ends callers launched without a handler quietly.
        val pending = synchronized(responseHandlers) { responseHandlers.values.toList().also { responseHandlers.clear() } }
        pending.forEach { it(Result.failure(CancellationException("Web socket closed before the response arrived."))) }
    }

    /**
     * Send a request and wait for response. This is in contrast to sendRequest which does not wait for response.
     * This function has internal termination condition when the correct response for task is received,
     * and throws CancellationException when the socket is closed before it.
     * @param request request to be sent out to web socket.
     * @param requestId The request ID that will be used to correlate the returned data.
     *                  Only a response for the same requestId will be returned.
     */
    protected suspend fun sendRequestAndWaitForResponse(requestId: T, request: String): String {
        val response = CompletableDeferred<String>()

        // Suspends until a response with requestId arrives, the socket is closed or the caller is
        // cancelled. No timeout is applied here.
        val responseHandler: (Result<String>) -> Unit = { result ->
            @Suppress("TooGenericExceptionCaught") // Because anything in the task can throw
            try {
                response.completeWith(result)
            } catch (e: RuntimeException) {
                response.completeExceptionally(e)
            }
        }
        sendRequest(requestId, request, responseHandler)

        // If sendRequest threw because the socket was closed, the exception reaches the caller and
        // nothing is awaited.
        try {
            return response.await()
        } finally {
            synchronized(responseHandlers) {
                if (responseHandlers[requestId] === responseHandler) responseHandlers.remove(requestId)
            }
        }
    }
}
