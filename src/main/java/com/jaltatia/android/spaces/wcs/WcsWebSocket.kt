/*
 * Speaks a text and binary protocol over a WebSocket by extending RequestResponseWebSocket with
 * String replies and implementing WcsApi. Each outgoing call builds a query-string style request
 * that embeds a fresh request ID and passes that same ID to sendRequestAndWaitForResponse;
 * getTextResponseID lets the base class read the ID back from incoming text. Incoming text that
 * matches no request is parsed as pushed live events, and unmatched binary is parsed as
 * screen-sharing frames; both are forwarded to the channels given to the constructor. eventOffset
 * is the shared state: each parsed push sets it, and the next live_session request sends it back
 * as last_event_offset.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.RequestResponseWebSocket
import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.spaces.util.splitStringLast
import io.zang.spaces.wcs.defaultRequestIdGenerator
import io.zang.spaces.wcs.getRequestIDFromMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

/**
 * clock only supplies local_time for live_session requests, and requestIdGenerator supplies every
 * request ID, so tests can pass fixed values for both.
 */
class WcsWebSocket(private val listener: WcsApiListener,
                   private val liveEvents: Channel<LiveEvent>,
                   private val screenSharingFrameEvents: Channel<WcsScreenSharingFrameTag>,
                   networkStatusMonitor: NetworkStatusMonitor,
                   httpClient: OkHttpClient = OkHttpClient(),
                   private val clock: () -> Long = { System.currentTimeMillis() },
                   private val requestIdGenerator: Sequence<String> = defaultRequestIdGenerator,
                   coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
                   debugWebsocketTraffic: Boolean = false
) : RequestResponseWebSocket<String>(networkStatusMonitor, httpClient, coroutineDispatcher, debugWebsocketTraffic = debugWebsocketTraffic), WcsApi {

    // Starts at 0 and is replaced by nextOffset each time an unmatched text message parses; after
    // a push with nextOffset 42, the next live_session request carries last_event_offset=42.
    internal var eventOffset = 0
    // True only while the base class reports a queueSize above zero.
    override val hasQueuedEvents: Boolean
        get() = queueSize > 0

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // The base class handles the open before the listener hears about the connection.
        super.onOpen(webSocket, response)
        listener.onConnect()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        listener.onDisconnected()
    }

    // A failure is reported to the listener as a disconnect on both paths: through onClosed for an
    // out-of-range close code, or directly otherwise.
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (isCloseCodeOutOfRangeException(t)) {
            // A close code outside the valid range arrives as a failure;
            // take the code from the end of the message and report it as a close
            val closeCode: Int = t.message!!.splitStringLast(' ').toInt()

            log.debug("Got close code out of range: {} response={}", closeCode, response)
            // Calling this class's onClosed rather than super runs the base close handling and
            // listener.onDisconnected, and super.onFailure is skipped on this path.
            onClosed(webSocket, closeCode, "")
        } else {
            super.onFailure(webSocket, t, response)
            listener.onDisconnected()
        }
    }

    // The request ID is both embedded in the request text and used as the key for the awaited
    // reply, whose XML becomes the LiveSessionResult.
    override suspend fun liveSessionRequest(token: String, meetingID: String, participantID: String, ejected: Boolean?, remoteControlEnabled: Boolean?, privateChatEnabled: Boolean?, clientVersion: String?, sharingReception: Boolean?): LiveSessionResult {

        val requestID: String = generateRequestId()
        val getLiveSessionRequest = buildGetLiveSessionRequest(token, meetingID, participantID, ejected, remoteControlEnabled, privateChatEnabled, clientVersion, sharingReception, requestID)

        val response: String = sendRequestAndWaitForResponse(requestID, getLiveSessionRequest)

        return parseLiveSessionXML(response)
    }

    private fun buildGetLiveSessionRequest(token: String, meetingID: String, participantID: String, ejected: Boolean?, remoteControlEnabled: Boolean?, privateChatEnabled: Boolean?, clientVersion: String?, sharingReception: Boolean?, requestID: String): String {

        // 256 characters of starting capacity; the builder grows if the request is longer.
        val url = StringBuilder(8 * 32) // expected size

        url.append("live_session?")
        url.append("token=$token")
        url.append("&meeting_id=$meetingID")
        url.append("&participant_id=$participantID")
        url.append("&last_event_offset=$eventOffset")
        // With the default clock this is epoch milliseconds.
        url.append("&local_time=${clock()}")

        // Optional flags are appended only when non-null: ejected=false adds "&ejected=false",
        // while null adds nothing.
        ejected?.let { url.append("&ejected=$it") }
        remoteControlEnabled?.let { url.append("&remote_control_enabled=$it") }
        privateChatEnabled?.let { url.append("&private_chat_enabled=$it") }
        clientVersion?.let { url.append("&client_version=$it") }
        sharingReception?.let { url.append("&sharing_reception=$it") }

        // A minimal result looks like
        // "live_session?token=t&meeting_id=m&participant_id=p&last_event_offset=0&local_time=1700&request_id=r".
        url.append("&request_id=$requestID")

        return url.toString()
    }

    // These four sharing calls send events with no event_data, differing only in the
    // LiveEventType.
    override suspend fun sendStartSharingScreenEvent(meetingID: String, participantID: String, participantName: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.START_SCREEN_SHARING)
    }

    override suspend fun sendStopScreenSharingEvent(meetingID: String, participantID: String, participantName: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.END_SCREEN_SHARING)
    }

    override suspend fun sendStartVideoSharingEvent(meetingID: String, participantID: String, participantName: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.START_VIDEO_SHARING)
    }

    override suspend fun sendStopVideoSharingEvent(meetingID: String, participantID: String, participantName: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.END_VIDEO_SHARING)
    }

    /*
     * XML data example: <whiteboard index="2"/>
     */
    override suspend fun sendStartWhiteboardEvent(meetingID: String, participantID: String, participantName: String, whiteboardIndex: String) {
        // Events that carry XML go through the overload that passes the data through
        // getNormalizedEventData.
        sendEvent(meetingID, participantID, participantName, LiveEventType.START_WHITEBOARD,
                "<whiteboard index=\"$whiteboardIndex\"/>")
    }

    override suspend fun sendStopWhiteboardEvent(meetingID: String, participantID: String, participantName: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.END_WHITEBOARD)
    }

    /*
     * XML data example: <selection group="1"/>
     */
    override suspend fun sendCleanWhiteboardEvent(meetingID: String, participantID: String, participantName: String, group: String) {
        sendEvent(meetingID, participantID, participantName, LiveEventType.CLEAR_DRAWING,
                "<selection group=\"$group\"/>")
    }

    // The reply text is discarded; the call only suspends until a reply matched to this request ID
    // arrives.
    private suspend fun sendEvent(meetingID: String, participantID: String, participantName: String, eventType: LiveEventType) {

        val requestID: String = generateRequestId()

        val builder: StringBuilder = StringBuilder()
        builder.append("live_event?&event_type=${eventType.asString}")
        builder.append("&meeting_id=$meetingID")
        builder.append("&sender_id=$participantID")
        builder.append("&sender_name=$participantName")
        builder.append("&request_id=$requestID")

        sendRequestAndWaitForResponse(requestID, builder.toString())
    }

    private suspend fun sendEvent(meetingID: String, participantID: String, participantName: String, eventType: LiveEventType, eventData: String) {

        val requestID: String = generateRequestId()

        val builder: StringBuilder = StringBuilder()
        // Unlike the overload without data, event_data comes first and is passed through
        // getNormalizedEventData before being added.
        builder.append("live_event?event_data=${getNormalizedEventData(eventData)}")
        builder.append("&event_type=${eventType.asString}")
        builder.append("&meeting_id=$meetingID")
        builder.append("&sender_id=$participantID")
        builder.append("&sender_name=$participantName")
        builder.append("&request_id=$requestID")

        sendRequestAndWaitForResponse(requestID, builder.toString())
    }

    override suspend fun sendFrameTag(frameTag: WcsScreenSharingFrameTag) {
        // Frame tags go out as a binary message with no request ID, so there is no reply to wait
        // for.
        sendBinary(frameTag.encode())
    }

    override suspend fun sendDrawLineEvent(meetingID: String, participantID: String, participantName: String, group: String, alpha: Int, color: Int, strokeWidth: Int, coordinates: List<Coordinate>) {
        // A line needs at least two points; fewer throws IllegalArgumentException before anything
        // is sent.
        require(coordinates.size >= 2)

        // A strokeWidth of 0 names the colour attribute "fillColor"; any other width names it
        // "color".
        val colorAttribute = if (strokeWidth == 0) "fillColor" else "color"

        val eventData = StringBuilder()
        eventData.append("<lines group=\"$group\" alpha=\"$alpha\" $colorAttribute=\"$color\" width=\"$strokeWidth\">")

        for (index in coordinates.indices) {
            val coordinate = coordinates[index]
            // The first point becomes a move and the rest become line segments: (0,0),(5,5),(9,1)
            // gives <m x="0" y="0"/><l x="5" y="5"/><l x="9" y="1"/>.
            val element = if (index == 0) "m" else "l"
            eventData.append("<$element x=\"${coordinate.x}\" y=\"${coordinate.y}\"/>")
        }

        eventData.append("</lines>")

        sendEvent(meetingID, participantID, participantName, LiveEventType.DRAW_SHAPE, eventData.toString())
    }

    override suspend fun sendDrawCircleEvent(meetingID: String, participantID: String, participantName: String, group: String, alpha: Int, color: Int, strokeWidth: Int, point1: Coordinate, point2: Coordinate) {
        // Uses the same colour attribute rule as lines; point1 supplies x0 and y0, and point2
        // supplies x1 and y1.
        val colorAttribute = if (strokeWidth == 0) "fillColor" else "color"

        sendEvent(meetingID, participantID, participantName, LiveEventType.DRAW_CIRCLE,
                "<circle alpha=\"$alpha\" $colorAttribute=\"$color\" group=\"$group\" width=\"$strokeWidth\" x0=\"${point1.x}\" x1=\"${point2.x}\" y0=\"${point1.y}\" y1=\"${point2.y}\"/>")
    }

    override suspend fun sendDrawTextEvent(meetingID: String, participantID: String, participantName: String, group: String, text: String, textSize: Int, color: Int, position: Coordinate) {
        // Only the user-entered text goes through escapeXmlAttribute; colour, size and position
        // are numbers.
        sendEvent(meetingID, participantID, participantName, LiveEventType.DRAW_TEXT,
                "<drawText fillColor=\"$color\" fontSize=\"$textSize\" group=\"$group\" text=\"${escapeXmlAttribute(text)}\" x=\"${position.x}\" y=\"${position.y}\"/>")
    }

    // "&" must be replaced first, or the entities added by later steps would be escaped again:
    // "a<b" gives "a&lt;b", not "a&amp;lt;b".
    private fun escapeXmlAttribute(value: String): String =
            value.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;")
                    .replace("'", "&apos;")

    override suspend fun sendDeleteSelectionEvent(meetingID: String, participantID: String, participantName: String, group: String, shapeId: String, selection: Coordinate) {
        // The shape is identified by group, id and the selection point.
        sendEvent(meetingID, participantID, participantName, LiveEventType.DELETE_SELECTION,
                "<selection group=\"$group\" id=\"$shapeId\" selectionX=\"${selection.x}\" selectionY=\"${selection.y}\"/>")
    }

    override suspend fun sendMoveSelectionEvent(meetingID: String, participantID: String, participantName: String, group: String, shapeId: String, moveTo: Coordinate, selection: Coordinate) {
        // Same attributes as a delete, plus the moveTo point.
        sendEvent(meetingID, participantID, participantName, LiveEventType.MOVE_SELECTION,
                "<selection group=\"$group\" id=\"$shapeId\" moveToX=\"${moveTo.x}\" moveToY=\"${moveTo.y}\" selectionX=\"${selection.x}\" selectionY=\"${selection.y}\"/>")
    }

    // The base class uses this ID to pair an incoming text message with the request waiting for
    // it.
    override fun getTextResponseID(response: String): String? = getRequestIDFromMessage(response)

    // Takes the first element of a fresh iterator on every call, so distinct IDs depend on how
    // requestIdGenerator builds its iterators.
    private fun generateRequestId(): String = requestIdGenerator.iterator().next()

    override fun onUnmatchedTextMessage(message: String) {
        try {
            // A parse failure throws before the offset changes, so ignored messages leave
            // eventOffset as it was.
            val parseResult = parseLiveEventsXML(message)

            // The offset is stored even when filtering leaves no events to deliver.
            this.eventOffset = parseResult.nextOffset

            for (liveEvent in filteringOutRedundantEvents(parseResult.liveEvents)) {
                // trySend does not suspend; if the channel is full or closed, the event is not
                // delivered and the loop continues.
                liveEvents.trySend(liveEvent)
            }
        } catch (e: LiveEventParserException) {
            // Unparseable unmatched messages are ignored
        }
    }

    override fun onUnmatchedBinaryMessage(message: ByteString) {
        try {
            // A frame that parses is offered with trySend; one that fails is logged, recorded as a
            // non-fatal error and dropped.
            val screenSharingFrame = parseScreenSharingFrameData(message)
            screenSharingFrameEvents.trySend(screenSharingFrame)
        } catch (e: ScreenSharingFrameParseException) {
            log.warn("Failed to parse binary message: {}", e.getExceptionSummary())
            e.crashlyticsRecordNonFatalException()
        }
    }

    override fun close() {
        // 1000 is the WebSocket normal-closure code; no reason text is sent.
        close(code = 1000, reason = null)
    }

}
