package media

import android.content.Context
import backend.LoopbackTls
import backend.SpacesBackend
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import wcs.WcsServer
import java.net.InetAddress
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands in for the media server (MPaaS: the CSA REST resources and the notification websocket)
 * that the app's media-session clients talk to (com.jaltatia.spaces.mpaas.MpaasSession through
 * MpaasRestApiImpl, and com.jaltatia.android.spaces.mpaas.MpaasSession through MpaasService), on
 * loopback over TLS with the certificate that the run trusts (backend.LoopbackTls). No media flows;
 * it runs the signalling that lets the conference code run its call:
 * - `GET /csa/resources/tenants/{tenant}` (the bootstrap's userAgentURL, Bearer session token):
 *   a client with its services, calls, mpaasevents, keepalive, terminate and session URLs and its
 *   notification websocket;
 * - services (ACTIVATE/DEACTIVATE), calls (list, create, END), keepalive, mpaasevents subscription,
 *   client and session termination;
 * - the websocket: discovery on open, subscribe/unsubscribe, ping/pong, `notified` for every notify;
 *   for a created call it asks for media (createMediaRequest with TURN data), answers the client's
 *   SDP offers (processMediaResponse), then tells it that the call is established, with the
 *   conference's web-collaboration (WCS) address and the other parties, and tells the other
 *   parties of the conference that it joined or left (updateCallData); a renegotiation request
 *   (processMediaRequest) gets a request for a new offer; clients that subscribed to MPaaS events
 *   hear RESOURCE_CONNECTED and active speakers.
 *
 * Calls are grouped into conferences by their media session id ([conferenceOf]); each conference
 * has one WCS meeting on the [wcs] stand-in. The starter for tests and the start command:
 *
 *     val wcs = WcsServer().start()
 *     val media = MediaServer(wcs).start()       // serves on 127.0.0.1, writes server.mpaas into endpoints.dict
 *     media.attachTo(backend)                    // the backend hands out its address; conferences are its meetings
 *     media.parties(conference); media.activeSpeakers(conference, sessionIds); media.hangUp(sessionId)
 *     media.stop()
 */
class MediaServer(private val wcs: WcsServer? = null) {

    /** One call of a client, in one conference. */
    class Call(val id: String, val client: Client, val sessionId: String, val conference: String) {
        var audioChannel: JSONObject? = null
        var videoChannels: JSONArray = JSONArray()
        var answered = false
        var established = false
        var ended = false
        val href get() = "${client.base}/calls/$id"
    }

    /** A client of the media server: one per session token that fetched the resources. */
    class Client(val id: String, val token: String, val tenant: String, val base: String) {
        var socket: WebSocket? = null
        var telephonySubscribed = false
        var eventsSessionId: String? = null
        var terminated = false
        val calls = LinkedHashMap<String, Call>()
        /** Notifications made before the client subscribed, sent once it has. */
        val pending = mutableListOf<String>()

        fun send(message: JSONObject) {
            val open = socket?.takeIf { telephonySubscribed }
            if (open == null) pending += message.toString() else open.send(message.toString())
        }
    }

    private val server = MockWebServer()
    private val clients = LinkedHashMap<String, Client>()
    private val ids = AtomicInteger()
    private val pushes = Executors.newSingleThreadScheduledExecutor { Thread(it, "media-stand-in").apply { isDaemon = true } }

    /** The conference that a media session belongs to; by default all sessions share one. */
    @Volatile
    var conferenceOf: (sessionId: String) -> String = { "conference" }

    /** The name that the other parties and the WCS meeting show for a media session. */
    @Volatile
    var displayNameOf: (sessionId: String) -> String = { it }

    lateinit var hostPort: String
        private set

    val origin: String get() = "https://$hostPort"

    /** The resources URL of the tenant "spaces": what the backend hands out as userAgentURL. */
    val userAgentUrl: String get() = "$origin/csa/resources/tenants/spaces"

    /**
     * Serves on loopback, makes the run trust the certificate and, unless [context] is null, writes
     * this server's address into the app's `endpoints.dict` (server.mpaas).
     */
    @JvmOverloads
    fun start(context: Context? = RuntimeEnvironment.getApplication()): MediaServer {
        LoopbackTls.trust()
        server.useHttps(LoopbackTls.serverCertificates.sslSocketFactory(), false)
        server.protocols = listOf(Protocol.HTTP_1_1)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                synchronized(this@MediaServer) { upgradeSocket(request) ?: handle(request) }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        hostPort = "127.0.0.1:${server.port}"
        context?.getSharedPreferences("endpoints.dict", Context.MODE_PRIVATE)?.edit()
            ?.putString("server.mpaas", hostPort)?.commit()
        return this
    }

    /**
     * Joins this server to the Spaces backend stand-in: the backend hands out [userAgentUrl] with
     * its media-session tokens, a conference is the backend meeting whose attendee holds the media
     * session, and a party shows its user's display name.
     */
    fun attachTo(backend: SpacesBackend): MediaServer {
        backend.mediaServerUrl = userAgentUrl
        fun attendee(sessionId: String) = backend.rest.meetings.values.lastOrNull { m -> m.attendees.values.any { it.sessionId == sessionId } }
            ?.let { m -> m to m.attendees.values.first { it.sessionId == sessionId } }
        conferenceOf = { sessionId -> synchronized(backend.store) { attendee(sessionId)?.first?.id } ?: sessionId }
        displayNameOf = { sessionId -> synchronized(backend.store) { attendee(sessionId)?.let { backend.store.users[it.second.userId]?.displayName } } ?: sessionId }
        conferenceIdOf = { meeting -> synchronized(backend.store) { backend.rest.meetings[meeting]?.let { backend.store.spaces[it.topicId]?.settings?.optString("confId") } } ?: meeting }
        return this
    }

    fun stop() {
        pushes.shutdownNow()
        synchronized(this) { clients.values.forEach { it.socket?.close(1001, null) } }
        server.shutdown()
    }

    /** The media sessions with a call in [conference] that is not ended. */
    @Synchronized
    fun parties(conference: String): List<String> = liveCalls(conference).map { it.sessionId }

    /** Tells the parties of [conference] that subscribed to MPaaS events who is speaking. */
    @Synchronized
    fun activeSpeakers(conference: String, sessionIds: List<String>) {
        val sessions = JSONArray(sessionIds.map { JSONObject().put("id", it) })
        for (call in liveCalls(conference)) {
            mpaasEvent(call.client, "ACTIVE_SPEAKER_NOTIFY", conferenceIdOf(conference), JSONObject().put("sessions", sessions))
        }
    }

    /** Ends the call of a media session from the server's side, as when a moderator drops it. */
    @Synchronized
    fun hangUp(sessionId: String) {
        clients.values.flatMap { it.calls.values }.filter { it.sessionId == sessionId && !it.ended }.forEach { end(it, "hungUp") }
    }

    // ---- REST ----------------------------------------------------------------------------------

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400)
        val path = url.encodedPath.trimEnd('/')
        val token = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
            ?: return status(401)
        RESOURCES.matchEntire(path)?.let { match ->
            return if (request.method == "GET") json(resources(client(token, match.groupValues[1]))) else status(405)
        }
        val match = CLIENT_PATH.matchEntire(path) ?: SESSION_PATH.matchEntire(path)?.let { session ->
            return if (request.method == "DELETE" && clients.values.any { it.token == token && it.tenant == session.groupValues[1] }) {
                status(200)
            } else status(404)
        } ?: return status(404)
        val client = clients[match.groupValues[2]]?.takeIf { !it.terminated } ?: return status(404)
        if (client.token != token) return status(401)
        val rest = match.groupValues[3]
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { runCatching { JSONObject(it) }.getOrNull() }
        return when {
            rest == "" && request.method == "DELETE" -> { terminate(client); status(200) }
            rest == "/keepalive" -> status(200)
            rest == "/services" && request.method == "POST" -> when (body?.optString("action")) {
                "ACTIVATE", "DEACTIVATE" -> json(JSONObject().put("service", "CALLS").put("status", body.optString("action")))
                else -> status(400)
            }
            rest == "/mpaasevents" && request.method == "POST" -> {
                client.eventsSessionId = body?.optString("sessionId")?.takeIf { it.isNotEmpty() } ?: return status(400)
                status(200)
            }
            rest == "/calls" && request.method == "GET" ->
                json(JSONObject().put("calls", JSONArray(client.calls.values.filter { !it.ended }.map { JSONObject().put("callId", it.id).put("href", it.href) })))
            rest == "/calls" && request.method == "POST" -> createCall(client, body ?: return status(400))
            rest.startsWith("/calls/") && request.method == "POST" -> {
                val call = client.calls[rest.removePrefix("/calls/")]?.takeIf { !it.ended } ?: return status(404)
                if (body?.optString("action") == "END") end(call, "ended")
                status(200)
            }
            else -> status(404)
        }
    }

    private fun client(token: String, tenant: String): Client =
        clients.values.firstOrNull { it.token == token && it.tenant == tenant && !it.terminated }
            ?: ("c" + ids.incrementAndGet()).let { id ->
                Client(id, token, tenant, "$origin/csa/csa1/resources/tenants/$tenant/users/u$id/clients/$id").also { clients[id] = it }
            }

    private fun resources(client: Client): JSONObject {
        fun link(href: String, method: String? = null) = JSONObject().put("href", href).apply { method?.let { put("method", it) } }
        fun resource(name: String) = JSONObject().put("name", name).put("serviceReference", link("${client.base}/$name"))
        return JSONObject()
            .put("clientId", client.id)
            .put("self", "$origin/csa/resources/tenants/${client.tenant}")
            .put("capabilities", JSONArray(listOf("CALLS", "WEBRTC")))
            .put("resources", JSONArray(listOf(resource("calls"), resource("services"), resource("mpaasevents"))))
            .put("clientManagement", JSONObject()
                .put("refreshClient", link("${client.base}/keepalive", "GET"))
                .put("terminateClient", link(client.base, "DELETE"))
                .put("timeout", 600))
            .put("sessionManagement", JSONObject().put("href", "$origin/csa/csa1/resources/tenants/${client.tenant}/sessions/${client.id}").put("timeout", 600))
            .put("notificationService", JSONObject().put("websocket", link(client.base.replaceFirst("https:", "wss:") + "/notifications")))
            .put("stunServers", JSONArray())
    }

    private fun createCall(client: Client, preferences: JSONObject): MockResponse {
        val sessionId = preferences.optString("sessionId").takeIf { it.isNotEmpty() } ?: return status(400)
        val call = Call("call" + ids.incrementAndGet(), client, sessionId, conferenceOf(sessionId))
        call.audioChannel = preferences.optJSONObject("audioChannel")
        call.videoChannels = preferences.optJSONArray("videoChannels") ?: JSONArray()
        client.calls[call.id] = call
        // After the reply that names the call, the server asks the client for its media.
        later {
            notify(call, "createMediaRequest", CALL_ACTION, JSONObject().put("action", "INITIAL_MEDIA")
                .put("actionDetails", channels(call).put("turnData", turnData(call))))
        }
        return json(JSONObject().put("callId", call.id).put("href", call.href), 201)
    }

    private fun terminate(client: Client) {
        client.calls.values.filter { !it.ended }.forEach { end(it, "clientTerminated") }
        client.terminated = true
        client.socket?.close(1000, null)
    }

    private fun end(call: Call, reason: String) {
        call.ended = true
        notify(call, "callEnded", null, null, reason)
        partiesChanged(call.conference, except = call)
    }

    // ---- websocket -----------------------------------------------------------------------------

    private fun upgrade(client: Client): MockResponse = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@MediaServer) {
                client.socket = webSocket
                client.telephonySubscribed = false
            }
            webSocket.send(JSONObject().put("discovery", JSONObject().put("version", "1").put("pingDelay", 30).put("pingTimeout", 15)).toString())
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(this@MediaServer) { onSocketMessage(client, webSocket, JSONObject(text)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            synchronized(this@MediaServer) { if (client.socket == webSocket) client.socket = null }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@MediaServer) { if (client.socket == webSocket) client.socket = null }
        }
    })

    private fun onSocketMessage(client: Client, socket: WebSocket, message: JSONObject) {
        val command = message.keys().asSequence().firstOrNull() ?: return
        val bundle = message.optJSONObject(command) ?: return
        val requestId = bundle.optString("requestId")
        when (command) {
            "ping" -> socket.send(JSONObject().put("pong", JSONObject().put("requestId", requestId)).toString())
            "subscribe" -> {
                val resources = bundle.optJSONArray("resources") ?: JSONArray()
                val results = JSONArray((0 until resources.length()).map { i ->
                    resources.getJSONObject(i).let { JSONObject().put("application", it.optString("application", "CSA"))
                        .put("service", it.optString("service", "telephony")).put("resource", it.optString("resource")) }
                })
                socket.send(JSONObject().put("subscribed", result(requestId, results)).toString())
                client.telephonySubscribed = true
                client.pending.forEach { socket.send(it) }
                client.pending.clear()
            }
            "unsubscribe" -> {
                client.telephonySubscribed = false
                socket.send(JSONObject().put("unsubscribed", result(requestId, JSONArray())).toString())
            }
            "notify" -> {
                val notifications = bundle.optJSONArray("notifications") ?: JSONArray()
                val all = (0 until notifications.length()).mapNotNull { notifications.optJSONObject(it) }
                socket.send(JSONObject().put("notified", result(requestId, JSONArray(all.map {
                    JSONObject().put("application", "CSA").put("service", "telephony").put("resource", it.optString("resource"))
                }))).toString())
                for (notification in all) {
                    val contents = notification.optJSONObject("contents") ?: continue
                    val call = client.calls[contents.optString("callId")]?.takeIf { !it.ended } ?: continue
                    val data = contents.optString("messageData").takeIf { it.isNotEmpty() && it != "null" }?.let { JSONObject(it) }
                    onCallMessage(call, contents.optString("messageType"), data)
                }
            }
        }
    }

    private fun onCallMessage(call: Call, type: String, data: JSONObject?) {
        val details = data?.optJSONObject("actionDetails")
        details?.optJSONObject("audioChannel")?.let { call.audioChannel = it }
        details?.optJSONArray("videoChannels")?.let { call.videoChannels = it }
        when (type) {
            // The client's first offer (answered as the initial media, which the client
            // acknowledges), or a later one (answered under the client's action).
            "createMediaResponse", "processMediaResponse" -> when {
                details?.optString("sdpType") == "OFFER" -> {
                    val initial = type == "createMediaResponse"
                    val action = if (initial) "INITIAL_MEDIA" else data.optString("action").takeIf { it.isNotEmpty() && it != "null" } ?: "UPDATE_VIDEO"
                    notify(call, "processMediaResponse", CALL_ACTION, JSONObject().put("action", action)
                        .put("actionDetails", channels(call).put("sdpType", "ANSWER").put("sdp", answer(call, details.optString("sdp")))))
                    if (initial) call.answered = true
                }
                // The acknowledgement of the first answer: the media path is up.
                data == null && call.answered && !call.established -> establish(call)
            }
            // The client asks to renegotiate: the server asks it for a new offer.
            "processMediaRequest" -> notify(call, "processMediaRequest", CALL_ACTION,
                JSONObject().put("action", data?.optString("action")?.takeIf { it.isNotEmpty() } ?: "UPDATE_VIDEO")
                    .put("actionDetails", channels(call).put("turnData", turnData(call))
                        .put("forceIceRestart", details?.optBoolean("forceIceRestart") ?: false)))
        }
    }

    private fun establish(call: Call) {
        call.established = true
        val conferenceData = JSONObject()
            .put("conference", true)
            .put("meetingId", call.conference)
            .put("video", call.videoChannels.length() > 0)
            .put("webCollaboration", wcs != null)
        wcs?.let { conferenceData.put("webCollaborationUrl", it.joinUrl(call.conference, call.sessionId, displayNameOf(call.sessionId))) }
        notify(call, "callEstablished", CALL_ACTION, JSONObject().put("actionDetails",
            channels(call).put("conferenceData", conferenceData).put("participants", participants(call.conference, except = call))))
        mpaasEvent(call.client, "RESOURCE_CONNECTED", call.sessionId, JSONObject())
        partiesChanged(call.conference, except = call)
    }

    /** Tells each established party of [conference] but [except] who the other parties are now. */
    private fun partiesChanged(conference: String, except: Call) {
        for (other in liveCalls(conference)) {
            if (other === except || !other.established) continue
            notify(other, "updateCallData", CALL_ACTION, JSONObject().put("actionDetails",
                channels(other).put("participants", participants(conference, except = other))))
        }
    }

    private fun liveCalls(conference: String) =
        clients.values.flatMap { it.calls.values }.filter { it.conference == conference && !it.ended }

    private fun participants(conference: String, except: Call) = JSONArray(liveCalls(conference).filter { it !== except && it.established }.map {
        JSONObject().put("participantId", it.sessionId).put("remoteDisplayName", displayNameOf(it.sessionId)).put("remoteAddress", it.sessionId)
    })

    private fun channels(call: Call) = JSONObject().put("videoChannels", call.videoChannels).apply { call.audioChannel?.let { put("audioChannel", it) } }

    /** TURN credentials for the call; the relay named is this host (the WebRTC stand-in only lists it). */
    private fun turnData(call: Call) = JSONObject()
        .put("sessionId", call.id)
        .put("accessToken", call.client.token.takeLast(8))
        .put("expiryTime", 3600)
        .put("forceTurn", false)
        .put("turnAddressDetails", JSONObject().put("turnAddress", "127.0.0.1").put("turnTypesPriorities", JSONArray()
            .put(JSONObject().put("turnAddress", "127.0.0.1").put("transportType", "tls").put("port", server.port))))

    private fun notify(call: Call, type: String, dataType: String?, data: JSONObject?, endReason: String? = null) {
        if (call.client.terminated) return
        val contents = JSONObject().put("callId", call.id).put("messageType", type)
        dataType?.let { contents.put("messageDataType", it) }
        data?.let { contents.put("messageData", it.toString()) }
        endReason?.let { contents.put("endCallReason", it) }
        call.client.send(JSONObject().put("notification", JSONObject()
            .put("application", "CSA").put("service", "telephony").put("version", "1")
            .put("resource", "${call.client.base}/calls").put("contents", contents)))
    }

    private fun mpaasEvent(client: Client, name: String, resourceId: String, details: JSONObject) {
        if (client.eventsSessionId == null || client.terminated) return
        val data = JSONArray().put(JSONObject().put("resourceId", resourceId).put("resourceType", "SESSION").put("name", name).put("details", details))
        client.send(JSONObject().put("notification", JSONObject()
            .put("application", "CSA").put("service", "telephony").put("version", "1")
            .put("resource", "${client.base}/mpaasevents")
            .put("contents", JSONObject().put("messageType", "mpaasevents")
                .put("messageDataType", "application/vnd.jaltatia.mpaas.notification+json").put("messageData", data.toString()))))
    }

    /**
     * The SDP answer of the conference's mixer to [offer]: each media section accepted with the
     * offer's first codec and the opposite direction, one mixed stream sent back, and a host
     * candidate on this server.
     */
    private fun answer(call: Call, offer: String): String {
        val stream = "conf" + call.conference.hashCode().toUInt().toString(16)
        val sdp = StringBuilder()
            .append("v=0\r\n")
            .append("o=- ").append(call.id.hashCode().toUInt()).append(' ').append(System.currentTimeMillis() / 1000).append(" IN IP4 127.0.0.1\r\n")
            .append("s=-\r\nt=0 0\r\n")
            .append("a=msid-semantic: WMS ").append(stream).append("\r\n")
        for (section in offer.split(Regex("(?m)^(?=m=)")).filter { it.startsWith("m=") }) {
            val lines = section.lines().map { it.trimEnd('\r') }.filter { it.isNotEmpty() }
            val media = lines.first().split(' ')
            val kind = media[0].removePrefix("m=")
            val payload = media.getOrNull(3)
            val mid = lines.firstOrNull { it.startsWith("a=mid:") }?.removePrefix("a=mid:") ?: kind
            val direction = when {
                media[1] == "0" || payload == null -> "inactive"
                "a=sendonly" in lines -> "recvonly"
                "a=recvonly" in lines -> "sendonly"
                "a=inactive" in lines -> "inactive"
                else -> "sendrecv"
            }
            sdp.append("m=").append(kind).append(' ').append(if (direction == "inactive" && media[1] == "0") "0" else "9")
                .append(' ').append(media[2]).append(' ').append(payload ?: "0").append("\r\n")
                .append("c=IN IP4 127.0.0.1\r\n")
                .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:").append(call.id.takeLast(4).padStart(4, '0')).append("\r\n")
                .append("a=ice-pwd:").append(sha256Hex(call.id + mid).take(24)).append("\r\n")
                .append("a=fingerprint:sha-256 ").append(FINGERPRINT).append("\r\n")
                .append("a=setup:active\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=").append(direction).append("\r\n")
                .append("a=rtcp-mux\r\n")
            lines.filter { it.startsWith("a=rtpmap:$payload ") || it.startsWith("a=fmtp:$payload ") }.forEach { sdp.append(it).append("\r\n") }
            if (direction == "sendrecv" || direction == "sendonly") {
                sdp.append("a=ssrc:").append((stream + kind).hashCode().toUInt()).append(" msid:").append(stream).append(' ').append(stream).append(kind).append("\r\n")
            }
            sdp.append("a=candidate:1 1 udp 2130706431 127.0.0.1 ").append(server.port).append(" typ host\r\n")
                .append("a=end-of-candidates\r\n")
        }
        return sdp.toString()
    }

    private fun result(requestId: String, successful: JSONArray) =
        JSONObject().put("requestId", requestId).put("results", JSONObject().put("successful", successful)).put("version", "1")

    private fun later(action: () -> Unit) {
        pushes.schedule({ synchronized(this) { action() } }, 50, TimeUnit.MILLISECONDS)
    }

    private fun status(code: Int) = MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody("{}")

    private fun json(body: JSONObject, code: Int = 200) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(body.toString())

    /** The websocket upgrade of a client's notifications, with the client's session token. */
    private fun upgradeSocket(request: RecordedRequest): MockResponse? {
        val path = request.requestUrl?.encodedPath ?: return null
        val match = CLIENT_PATH.matchEntire(path)?.takeIf { it.groupValues[3] == "/notifications" } ?: return null
        val client = clients[match.groupValues[2]]?.takeIf { !it.terminated } ?: return status(404)
        return if (request.getHeader("Authorization") == "Bearer ${client.token}") upgrade(client) else status(401)
    }

    // ---- the conference id of conference events -----------------------------------------

    /** The id that a conference's resource events carry: the conference id its clients were given (the space's). */
    @Volatile
    var conferenceIdOf: (conference: String) -> String = { it }

    companion object {
        private const val CALL_ACTION = "application/vnd.jaltatia.csa.callaction.v1+json"
        private val RESOURCES = Regex("/csa/resources/tenants/([^/]+)")
        private val CLIENT_PATH = Regex("/csa/csa1/resources/tenants/([^/]+)/users/[^/]+/clients/([^/]+)(.*)")
        private val SESSION_PATH = Regex("/csa/csa1/resources/tenants/([^/]+)/sessions/[^/]+")

        private fun sha256Hex(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

        /** The DTLS fingerprint that the answer names: the loopback certificate's. */
        private val FINGERPRINT: String by lazy {
            MessageDigest.getInstance("SHA-256").digest(LoopbackTls.certificate.certificate.encoded)
                .joinToString(":") { "%02X".format(it) }
        }
    }
}
