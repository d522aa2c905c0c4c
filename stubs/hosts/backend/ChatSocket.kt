/*
 * Bridges MockWebServer's websocket upgrade into an Engine.IO server: upgrade() copies the
 * request's query and headers into an EngineSocket, whose adapter is handed to the engine only in
 * onOpen, once the socket it writes through is set; incoming frames, close and failure are
 * re-emitted on that adapter. The engine's "/chat" namespace then calls onConnection, which looks
 * up the user by the query token under the store's lock, records socket id to user id in
 * socketUsers and joins the user's room. Per-event handlers route data to user or space rooms and
 * hand it to RestApi, and toSpace and toUser let RestApi push events back out.
 */
package backend

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoServerOptions
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.socketio.server.SocketIoNamespace
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stands in for the Spaces backend's Socket.IO service at `https://{socketio}/chat` (Engine.IO 4 /
 * Socket.IO 5 protocol, as io.socket:socket.io-client 2.x speaks it, websocket transport): the
 * served io.socket socket.io-server library runs the protocol over MockWebServer's websocket
 * upgrade. A socket authenticates with the query `tokenType=..&token=..`, joins its user's room,
 * and SUBSCRIBE_CHANNEL joins a space's room (answered by CHANNEL_SUBSCRIBED). SEND_MESSAGE stores a
 * chat message or comment and sends it as MESSAGE_SENT to every member and subscriber of the space
 * (or, as dashboard.markread, marks the user's missed calls seen, and the user's apps hear the count);
 * SEND_PRESENCE_EVENT and SEND_MEDIA_SESSION_EVENTS go on to the space's other sockets (or the
 * named receivers, a mute request's target, or the user's other app instances) as PRESENCE_EVENT_RESPONSE and
 * MEDIA_SESSION_RESPONSE.
 */
class ChatSocket(private val store: BackendStore, private val rest: RestApi) {

    private val engine = EngineIoServer(EngineIoServerOptions.newFromDefault().setPingInterval(20_000).setPingTimeout(20_000))
    private val server = SocketIoServer(engine)
    private val chat: SocketIoNamespace = server.namespace("/chat")

    /** Socket id to user id, for the sockets that are connected. */
    private val socketUsers = java.util.concurrent.ConcurrentHashMap<String, String>()

    init {
        chat.on("connection") { args -> onConnection(args[0] as SocketIoSocket) }
    }

    fun isUpgrade(request: RecordedRequest): Boolean =
        request.requestUrl?.encodedPath?.startsWith("/socket.io") == true &&
            request.getHeader("Upgrade").equals("websocket", ignoreCase = true)

    /** Answers a websocket upgrade request with a socket bound to the Engine.IO server. */
    fun upgrade(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        val headers = request.headers.names().associateWith { request.headers.values(it) }
        return MockResponse().withWebSocketUpgrade(EngineSocket(query, headers))
    }

    fun stop() {
        engine.shutdown()
    }

    private inner class EngineSocket(
        private val initialQuery: Map<String, String>,
        private val initialHeaders: Map<String, List<String>>,
    ) : WebSocketListener() {
        private var socket: WebSocket? = null
        private val adapter: EngineIoWebSocket = object : EngineIoWebSocket() {
            override fun getQuery(): Map<String, String> = initialQuery
            override fun getConnectionHeaders(): Map<String, List<String>> = initialHeaders
            override fun write(message: String) { socket?.send(message) }
            override fun write(message: ByteArray) { socket?.send(ByteString.of(*message)) }
            override fun close() { socket?.close(1000, null) }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            engine.handleWebSocket(adapter)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            adapter.emit("message", text)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            adapter.emit("message", bytes.toByteArray())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            adapter.emit("close")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            adapter.emit("error", "transport error", t.toString())
            adapter.emit("close")
        }
    }

    private fun onConnection(socket: SocketIoSocket) {
        val user = synchronized(store) { store.userByToken(socket.initialQuery["token"]) }
        if (user == null) {
            socket.send("error", JSONObject().put("code", 401).put("message", "invalid token"))
            socket.disconnect(true)
            return
        }
        socketUsers[socket.id] = user.id
        socket.joinRoom(userRoom(user.id))
        socket.on("disconnect") { socketUsers.remove(socket.id) }

        socket.on("SUBSCRIBE_CHANNEL") { args ->
            val channel = (args.firstOrNull() as? JSONObject)?.optJSONObject("channel") ?: return@on
            val spaceId = channel.optString("_id")
            val allowed = synchronized(store) {
                val space = store.spaces[spaceId]
                space != null && !space.deleted && (user.id in space.members ||
                    (space.settings.optBoolean("memberOnly").not() &&
                        (space.password == null || space.password == channel.optString("password"))))
            }
            if (!allowed) {
                socket.send("CHANNEL_SUBSCRIPTION_ERROR", JSONObject().put("channel", channel)
                    .put("error", JSONObject().put("code", "authorize_error.permission")))
                return@on
            }
            socket.joinRoom(spaceRoom(spaceId))
            rest.knock(spaceId, user.id, socket.id)
            socket.send("CHANNEL_SUBSCRIBED", JSONObject()
                .put("channel", JSONObject().put("_id", spaceId).put("type", channel.optString("type", "topic")))
                .put("sessionId", socket.id))
        }

        socket.on("UNSUBSCRIBE_CHANNEL") { args ->
            val spaceId = (args.firstOrNull() as? JSONObject)?.optJSONObject("channel")?.optString("_id") ?: return@on
            socket.leaveRoom(spaceRoom(spaceId))
        }

        socket.on("SEND_MESSAGE") { args ->
            val data = args.firstOrNull() as? JSONObject ?: return@on
            if (data.optString("category").startsWith("space.call.")) rest.onSpaceCallEvent(user.id, data)
            else if (data.optString("category") == "dashboard.markread") rest.markMissedCallsSeen(user.id)
            else rest.postChatMessage(user.id, data)
        }

        socket.on("SEND_PRESENCE_EVENT") { args ->
            val data = args.firstOrNull() as? JSONObject ?: return@on
            val spaceId = data.optString("topicId")
            data.put("sender", synchronized(store) { store.senderJson(user.id) })
            if (!data.has("content")) data.put("content", JSONObject())
            data.getJSONObject("content").put("sessionId", socket.id)
            data.put("created", BackendStore.iso(synchronized(store) { store.now() }))
            val receivers = data.optJSONArray("receivers")
            if (receivers != null && receivers.length() > 0) {
                for (i in 0 until receivers.length()) {
                    val to = receivers.optJSONObject(i)?.optString("_id") ?: continue
                    chat.broadcast(userRoom(to), "PRESENCE_EVENT_RESPONSE", data)
                }
            } else {
                socket.broadcast(spaceRoom(spaceId), "PRESENCE_EVENT_RESPONSE", data)
            }
            rest.onPresence(user.id, spaceId, data)
        }

        socket.on("SEND_MEDIA_SESSION_EVENTS") { args ->
            val data = args.firstOrNull() as? JSONObject ?: return@on
            val spaceId = data.optString("topicId")
            data.put("sender", synchronized(store) { store.senderJson(user.id) })
            when (data.optString("category")) {
                // asks another app instance of the same user (a room system) to join or leave
                "request.app.to.join.meeting", "request.app.to.disconnect.from.meeting" ->
                    socket.broadcast(userRoom(user.id), "MEDIA_SESSION_RESPONSE", data)
                "video.request.tracksstatus.change" -> {
                    val target = data.optJSONObject("content")?.optJSONObject("attendee")
                    if (target != null) chat.broadcast(userRoom(target.optString("_id")), "MEDIA_SESSION_RESPONSE", data.put("receiver", target))
                }
                else -> socket.broadcast(spaceRoom(spaceId), "MEDIA_SESSION_RESPONSE", data)
            }
            rest.onMediaSessionEvent(user.id, spaceId, data)
        }
    }

    /** Sends [event] to every member of the space and every socket subscribed to it, once each. */
    fun toSpace(spaceId: String, event: String, data: JSONObject) {
        val memberIds = synchronized(store) { store.spaces[spaceId]?.members?.keys?.toList() ?: emptyList() }
        val rooms = (memberIds.map(::userRoom) + spaceRoom(spaceId)).toTypedArray()
        chat.broadcast(rooms, event, arrayOf(data))
    }

    fun toUser(userId: String, event: String, data: JSONObject) {
        chat.broadcast(userRoom(userId), event, data)
    }

    val connectedUserIds: Collection<String> get() = socketUsers.values

    private fun userRoom(userId: String) = "user:$userId"
    private fun spaceRoom(spaceId: String) = "space:$spaceId"

    @Suppress("unused")
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
}
