package wcs

import backend.LoopbackTls
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.net.InetAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64

/**
 * Stands in for the web-collaboration server (WCS: screen sharing and whiteboard) that the app's
 * WCS clients (com.jaltatia.android.spaces.wcs.WcsSessionImpl and io.zang.spaces.wcs.WcsSessionImpl,
 * with their WcsWebSocket) talk to, on loopback over TLS with the certificate that the run trusts
 * (backend.LoopbackTls). In memory, one meeting per conference:
 * - `viewer/rest/live_viewer/` gives the viewer settings with the websocket path;
 * - on the websocket, `live_session?token=...&meeting_id=...&participant_id=...` joins the meeting
 *   named in the join URL that [joinUrl] issued and answers with the live session (the attendee,
 *   the meeting, the enabled features), then sends the meeting's events after `last_event_offset`
 *   and, while someone shares, the frames since the last key frame;
 * - `live_event?...` (screen and video sharing, whiteboard start/stop, shapes, moves, deletes,
 *   clears) is acknowledged, kept in the meeting's event log and relayed to the other parties as
 *   `<live_events next="...">`;
 * - binary screen-sharing frame tags are relayed to the other parties as they come.
 *
 * The starter for tests and the start command (the media stand-in hands [joinUrl]s to the app as
 * the conference's web-collaboration address):
 *
 *     val wcs = WcsServer().start()
 *     val url = wcs.joinUrl(meetingId, participantId, "Ann")   // what a media server tells a party
 *     wcs.events(meetingId)                                      // the event types kept so far
 *     wcs.stop()
 */
class WcsServer {

    private class Participant(val id: String, val meetingId: String, val name: String, val attendeeId: String)

    private class Event(val id: String, val type: String, val from: String, val fromName: String, val time: Long, val data: String)

    private class Meeting(val id: String) {
        val events = mutableListOf<Event>()
        val connections = LinkedHashMap<WebSocket, Participant>()
        /** Frame tags since the last key frame of the current screen share. */
        val frames = mutableListOf<ByteString>()
        var owner: String? = null
    }

    private val server = MockWebServer()
    private val random = SecureRandom()
    private val tokens = HashMap<String, Participant>()
    private val meetings = HashMap<String, Meeting>()

    lateinit var hostPort: String
        private set

    val origin: String get() = "https://$hostPort"

    fun start(): WcsServer {
        LoopbackTls.trust()
        server.useHttps(LoopbackTls.serverCertificates.sslSocketFactory(), false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@WcsServer) { handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        hostPort = "127.0.0.1:${server.port}"
        return this
    }

    fun stop() {
        synchronized(this) { meetings.values.forEach { m -> m.connections.keys.forEach { it.close(1001, null) } } }
        server.shutdown()
    }

    /**
     * The address at which [participantId] joins the meeting [meetingId] as [name]: the form the
     * app's createWcsSession reads (base path, token, participantId, meeting_id). The first one to
     * join a meeting owns it.
     */
    @Synchronized
    fun joinUrl(meetingId: String, participantId: String, name: String): String {
        val meeting = meetings.getOrPut(meetingId) { Meeting(meetingId) }
        val token = ByteArray(16).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        val participant = tokens.values.firstOrNull { it.meetingId == meetingId && it.id == participantId }
            ?: Participant(participantId, meetingId, name, "a" + (tokens.size + 1))
        tokens[token] = participant
        if (meeting.owner == null) meeting.owner = participant.attendeeId
        return "$origin/wcs/join".toHttpUrl().newBuilder()
            .addQueryParameter("token", token)
            .addQueryParameter("participantId", participantId)
            .addQueryParameter("meeting_id", meetingId)
            .build().toString()
    }

    /** The types of the events kept for [meetingId], oldest first. */
    @Synchronized
    fun events(meetingId: String): List<String> = meetings[meetingId]?.events?.map { it.type }.orEmpty()

    /** The names of the parties connected to [meetingId]. */
    @Synchronized
    fun connected(meetingId: String): List<String> = meetings[meetingId]?.connections?.values?.map { it.name }.orEmpty()

    // ---- HTTP ----------------------------------------------------------------------------------

    private fun handle(request: RecordedRequest): MockResponse = when (request.requestUrl?.encodedPath) {
        "/wcs/viewer/rest/live_viewer/" -> MockResponse().setHeader("Content-Type", "application/xml").setBody(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><live_viewer><brand_id>spaces</brand_id>" +
                "<websocket_path>$SOCKET_PATH</websocket_path><websocket_cache_size>1048576</websocket_cache_size>" +
                "<upload_size>10485760</upload_size><upload_max_image_size>5242880</upload_max_image_size>" +
                "<upload_max_image_resolution>4096</upload_max_image_resolution><upload_types>png,jpg</upload_types>" +
                "<max_duration>86400</max_duration><event_wait_time>1000</event_wait_time><upload_max_file>10</upload_max_file>" +
                "<themes_location></themes_location><internal_ui_controls>false</internal_ui_controls>" +
                "<wcs_version>1.0</wcs_version></live_viewer>")
        "/wcs/$SOCKET_PATH" -> MockResponse().withWebSocketUpgrade(SocketListener())
        else -> MockResponse().setResponseCode(404)
    }

    private inner class SocketListener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@WcsServer) { onRequest(webSocket, text) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            synchronized(this@WcsServer) { onFrameTag(webSocket, bytes) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            synchronized(this@WcsServer) { meetings.values.forEach { it.connections.remove(webSocket) } }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@WcsServer) { meetings.values.forEach { it.connections.remove(webSocket) } }
        }
    }

    // ---- websocket requests --------------------------------------------------------------------

    private fun onRequest(socket: WebSocket, text: String) {
        val query = query(text.substringAfter('?', ""))
        val requestId = query["request_id"].orEmpty()
        when (text.substringBefore('?')) {
            "live_session" -> liveSession(socket, query, requestId)
            "live_event" -> liveEvent(socket, query, requestId)
            else -> socket.send(error(requestId, 400, "unknown request"))
        }
    }

    private fun liveSession(socket: WebSocket, query: Map<String, String>, requestId: String) {
        val participant = tokens[query["token"].orEmpty()]
            ?.takeIf { it.meetingId == query["meeting_id"] && it.id == query["participant_id"] }
            ?: return run { socket.send(error(requestId, 401, "invalid token")) }
        val meeting = meetings.getValue(participant.meetingId)
        meeting.connections[socket] = participant
        val features = listOf("SCREEN_SHARING", "WHITEBOARD", "VIDEO_SHARING_CONTROL_MESSAGING").joinToString("") {
            "<feature><type>$it</type><enabled>true</enabled></feature>"
        }
        socket.send("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><live_session><features>$features</features>" +
            "<meeting><meeting_id>${xml(meeting.id)}</meeting_id><webserver_id>$hostPort</webserver_id><panel_mode>false</panel_mode>" +
            "<locked>false</locked><recording>false</recording></meeting>" +
            "<live_attendee><attendee_id>${participant.attendeeId}</attendee_id><user_name>${xml(participant.name)}</user_name>" +
            "<presenter>true</presenter><meeting_owner>${meeting.owner == participant.attendeeId}</meeting_owner>" +
            "<ejected>false</ejected></live_attendee><idle_timeout>0</idle_timeout><server_time_diff>0</server_time_diff>" +
            "<max_upload_speed>1048576</max_upload_speed><max_frame_height>1080</max_frame_height><max_frame_width>1920</max_frame_width>" +
            "<suggested_screensharing_quality>80</suggested_screensharing_quality><ws_connection_id>${socket.hashCode()}</ws_connection_id>" +
            "</live_session><request_id>$requestId</request_id></response>")
        val offset = query["last_event_offset"]?.toIntOrNull()?.coerceIn(0, meeting.events.size) ?: 0
        if (offset < meeting.events.size) socket.send(liveEvents(meeting, meeting.events.subList(offset, meeting.events.size)))
        meeting.frames.forEach { socket.send(it) }
    }

    private fun liveEvent(socket: WebSocket, query: Map<String, String>, requestId: String) {
        val meeting = meetings[query["meeting_id"].orEmpty()]
        val sender = meeting?.connections?.get(socket) ?: return run { socket.send(error(requestId, 403, "not in the meeting")) }
        val type = query["event_type"].orEmpty().ifEmpty { return run { socket.send(error(requestId, 400, "no event type")) } }
        val event = Event((meeting.events.size + 1).toString(), type, query["sender_id"] ?: sender.attendeeId,
            query["sender_name"] ?: sender.name, System.currentTimeMillis() / 1000, query["event_data"].orEmpty())
        meeting.events += event
        if (type == "StartScreenSharing" || type == "EndScreenSharing") meeting.frames.clear()
        socket.send("<response><request_id>$requestId</request_id></response>")
        // Every party hears the event, the sender too: the clients tell their own events by sender_id.
        val relay = liveEvents(meeting, listOf(event))
        meeting.connections.keys.forEach { it.send(relay) }
    }

    private fun onFrameTag(socket: WebSocket, tag: ByteString) {
        val meeting = meetings.values.firstOrNull { socket in it.connections } ?: return
        if (tag.size == 0) return
        when (tag[0]) {
            START_TAG -> if (tag.size > 1 && tag[1] == KEY_FRAME) meeting.frames.clear()
            CURSOR_TAG -> Unit
        }
        if (tag[0] != CURSOR_TAG) meeting.frames += tag
        meeting.connections.keys.filter { it != socket }.forEach { it.send(tag) }
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun liveEvents(meeting: Meeting, events: List<Event>): String = buildString {
        append("<live_events next=\"").append(meeting.events.size).append("\">")
        for (e in events) {
            append("<event id=\"").append(xml(e.id)).append("\" from=\"").append(xml(e.from))
                .append("\" fromname=\"").append(xml(e.fromName)).append("\" type=\"").append(xml(e.type))
                .append("\" time=\"").append(e.time).append("\" sender_id=\"").append(xml(e.from))
                .append("\" sender_name=\"").append(xml(e.fromName)).append("\">")
                .append(e.data).append("</event>")
        }
        append("</live_events>")
    }

    private fun error(requestId: String, code: Int, message: String) =
        "<response><error><code>$code</code><message>${xml(message)}</message></error><request_id>$requestId</request_id></response>"

    /** The request's parameters; only event_data is URL-encoded by the clients, names are sent as they are. */
    private fun query(q: String): Map<String, String> = q.split('&').filter { it.contains('=') }.associate {
        val name = it.substringBefore('=')
        val value = it.substringAfter('=')
        name to if (name == "event_data") URLDecoder.decode(value, "UTF-8") else value
    }

    private fun xml(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private companion object {
        const val SOCKET_PATH = "viewer/ws"
        const val START_TAG: Byte = 0x00
        const val CURSOR_TAG: Byte = 0x02
        const val KEY_FRAME: Byte = 0x01
    }
}
