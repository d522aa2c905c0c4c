/*
 * Sends live-session requests over a request/response WebSocket and turns unsolicited text and
 * binary messages into live events and screen-sharing frames for a listener. Each request carries
 * a generated request id, and replies are paired with it through getTextResponseID. Text messages
 * that match no request are parsed as live events. The offset from each parsed batch is stored and
 * sent as last_event_offset in the next live-session request.
 */
package io.zang.spaces.wcs

import androidx.annotation.VisibleForTesting

import com.jaltatia.spaces.util.objectIdentity

import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.util.RequestResponseWebSocket

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket

import okio.ByteString

/**
 * WebSocket implementation of [WcsApi].
 */
class WcsWebSocket(
        private val listener: WcsApiListener,
        networkStatusMonitor: NetworkStatusMonitor,
        httpClient: OkHttpClient = OkHttpClient(),
        private val clock: () -> Long = System::currentTimeMillis,
        private val requestIdGenerator: Sequence<String> = defaultRequestIdGenerator,
        coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RequestResponseWebSocket<String>(networkStatusMonitor, httpClient, coroutineDispatcher), WcsApi {

    /**
     * Changed only by live-event messages that parse; a message that fails to parse leaves the
     * previous offset in place.
     */
    @VisibleForTesting
    internal var eventOffset: Int = 0

    override val logTag: String = objectIdentity

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The base class handles the open first, and only then is the listener told of the
        // connection.
        listener.onConnect()
    }

    override suspend fun liveSessionRequest(
            token: String?,
            meetingID: String?,
            participantID: String?,
            ejected: Boolean?,
            remoteControlEnabled: Boolean?,
            privateChatEnabled: Boolean?,
            clientVersion: String?,
            sharingReception: Boolean?
    ): LiveSessionResult {
        // Null required values are interpolated as the text "null". Optional flags are appended
        // only when non-null, so ejected=false adds "&ejected=false" and ejected=null adds
        // nothing.
        val data = StringBuilder(256).apply {
            append("live_session?token=$token&meeting_id=$meetingID&participant_id=$participantID")
            append("&last_event_offset=$eventOffset&local_time=${clock.invoke()}")
            ejected?.let { append("&ejected=$it") }
            remoteControlEnabled?.let { append("&remote_control_enabled=$it") }
            privateChatEnabled?.let { append("&private_chat_enabled=$it") }
            clientVersion?.let { append("&client_version=$it") }
            sharingReception?.let { append("&sharing_reception=$it") }
        }
        // The same id goes into the query and keys the callback that waits for the reply.
        val requestId = generateRequestId()
        data.append("&request_id=$requestId")
        val deferred = CompletableDeferred<LiveSessionResult>()
        // Parser exceptions, and the failure of a socket closed before the reply, are handed to the
        // awaiting caller rather than thrown on the socket thread.
        sendRequest(requestId, data.toString()) { response ->
            try {
                deferred.complete(parseLiveSessionXML(response.getOrThrow()))
            } catch (e: RuntimeException) {
                deferred.completeExceptionally(e)
            }
        }
        // Suspends until the callback completes or fails the deferred, so a parse error is
        // rethrown here to the caller.
        return deferred.await()
    }

    /**
     * Supplies the id that pairs a text reply with the request sent under the same id.
     */
    override fun getTextResponseID(response: String): String? {
        return getRequestIDFromMessage(response)
    }

    /**
     * Builds a fresh iterator on every call and takes its first element, so ids differ only if the
     * sequence yields a new first value per iteration.
     */
    private fun generateRequestId(): String = requestIdGenerator.iterator().next()

    override fun onUnmatchedTextMessage(message: String) {
        try {
            parseLiveEventsXML(message).also { parseResult ->
                eventOffset = parseResult.nextOffset
                // The offset is saved before any event is dispatched, and each event left after
                // filtering reaches the listener in order.
                parseResult.liveEvents.filterOutEndedScreenShares().forEach { listener.onLiveEvent(it) }
            }
        } catch (e: LiveEventParserException) {
            //Ignore
        }
    }

    /**
     * Frames that fail to parse are dropped without notifying the listener.
     */
    override fun onUnmatchedBinaryMessage(message: ByteString) {
        try {
            listener.onScreenSharingFrame(parseScreenSharingFrameData(message))
        } catch (e: ScreenSharingFrameParseException) {
            //Ignore
        }
    }

}
