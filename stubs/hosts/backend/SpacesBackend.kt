package backend

import android.content.Context
import backend.BackendStore.Member
import backend.BackendStore.Space
import backend.BackendStore.User
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress

/**
 * Stands in for the Spaces backend (REST under `https://{api}/api/` and Socket.IO at
 * `https://{socketio}/chat`) on loopback, over TLS with a certificate that the run trusts
 * ([LoopbackTls]). The starter for tests and the start command:
 *
 *     val backend = SpacesBackend().start()     // serves on 127.0.0.1, writes the app's endpoints.dict
 *     val ann = backend.addUser("ann@example.com", "Ann", token = "token-ann")
 *     val space = backend.addSpace("Team", ann, bob to "member")
 *     ...
 *     backend.stop()
 *
 * Users are given to it with the token that the sign-in stand-in issues for them; it accepts
 * `Authorization: Bearer <token>` (and `jwt <token>` of guests from `anonymous/auth`).
 */
class SpacesBackend {

    val store = BackendStore()
    private val server = MockWebServer()
    val rest = RestApi(store) { origin }
    val socket = ChatSocket(store, rest)

    /** host:port that the app's endpoints point at. */
    lateinit var hostPort: String
        private set

    val origin: String get() = "https://$hostPort"

    init {
        rest.socket = socket
    }

    /**
     * Serves on loopback, makes the run trust the certificate and, unless [context] is null, points
     * the app's `endpoints.dict` at this server (server.api, server.socketio and server.webapp).
     */
    @JvmOverloads
    fun start(context: Context? = RuntimeEnvironment.getApplication()): SpacesBackend {
        LoopbackTls.trust()
        server.useHttps(LoopbackTls.serverCertificates.sslSocketFactory(), false)
        server.protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1) // by ALPN; the socket's upgrade is HTTP/1.1
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (socket.isUpgrade(request)) socket.upgrade(request) else rest.dispatch(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        hostPort = "127.0.0.1:${server.port}"
        context?.let { pointApp(it) }
        return this
    }

    /** Writes this server's address into the app's endpoint overrides (never the built-in hosts). */
    fun pointApp(context: Context) {
        context.getSharedPreferences("endpoints.dict", Context.MODE_PRIVATE).edit()
            .putString("server.api", hostPort)
            .putString("server.socketio", hostPort)
            .putString("server.webapp", hostPort)
            .commit()
    }

    /** The media server stand-in's address, handed to the app with media-session tokens. */
    var mediaServerUrl: String
        get() = rest.mediaServerUrl
        set(value) { rest.mediaServerUrl = value }

    fun stop() {
        socket.stop()
        server.shutdown()
    }

    // ---- giving data --------------------------------------------------------------------------

    fun addUser(username: String, displayName: String, token: String, pictureUrl: String? = null): User =
        synchronized(store) {
            val user = store.userByName(username) ?: User(store.newId(), username, displayName, pictureUrl = pictureUrl)
            user.tokens += token
            store.users[user.id] = user
            user
        }

    /** A group space owned (as admin) by [owner], with the other members in the given roles. */
    fun addSpace(title: String, owner: User, vararg members: Pair<User, String>): Space = synchronized(store) {
        val space = Space(store.newId(), title, "group", owner.id, store.now())
        space.members[owner.id] = Member(owner.id, "admin", space.created)
        for ((user, role) in members) space.members[user.id] = Member(user.id, role, space.created)
        store.spaces[space.id] = space
        space
    }

    fun addDirectSpace(a: User, b: User): Space = synchronized(store) { store.directSpace(a, b) }

    fun personalRoom(user: User): Space = synchronized(store) { store.personalRoomOf(user) }

    /** A chat message as if [sender] had sent it, sent on to the space's sockets. */
    fun addMessage(space: Space, sender: User, text: String): BackendStore.Message {
        rest.postChatMessage(sender.id, JSONObject().put("topicId", space.id).put("category", "chat")
            .put("content", JSONObject().put("bodyText", text)))
        return synchronized(store) { store.spaceMessages(space).last() }
    }

    fun messages(space: Space): List<BackendStore.Message> = synchronized(store) { store.spaceMessages(space) }

    /** A dial-in number as `confnumbers` lists it. */
    fun addConfNumber(number: String, country: String, description: String, tollFree: Boolean = false) =
        synchronized(store) {
            store.confNumbers += JSONObject().put("_id", store.newId()).put("number", number).put("country", country)
                .put("description", description).put("locale", "").put("flag", country.lowercase())
                .put("order", store.confNumbers.size).put("tollFree", tollFree).put("hidden", false)
        }

    /** A pairing code that a room system shows; `apps/pair` pairs it with a space. */
    fun addPairingCode(code: String) = synchronized(store) { store.pairingCodes[code] = null }

    /** The space that a pairing code was paired with, if any. */
    fun pairedSpaceId(code: String): String? = synchronized(store) { store.pairingCodes[code] }

    /** A calendar provider account of [user] (provider "google" or "outlook"). */
    fun addCalendarProvider(user: User, provider: String, username: String = user.username) = synchronized(store) {
        user.calendarProviders += JSONObject().put("provider", provider).put("username", username).put("resource", "calendar")
    }

    /** A calendar event of [user], in the shape of the calendar REST items; times are local wall-clock text. */
    fun addCalendarItem(
        user: User, provider: String, subject: String, start: String, end: String,
        calendarId: String = "primary", id: String = store.newId(),
    ): JSONObject = synchronized(store) {
        val item = JSONObject().put("id", id).put("provider", provider).put("subject", subject)
            .put("description", "").put("etag", store.newId())
            .put("calendar", JSONObject().put("id", calendarId).put("name", provider))
            .put("createdAt", BackendStore.iso(store.now())).put("updatedAt", BackendStore.iso(store.now()))
            .put("start", JSONObject().put("dateTime", start).put("timeZone", "UTC"))
            .put("end", JSONObject().put("dateTime", end).put("timeZone", "UTC"))
            .put("isAllDay", false).put("isCancelled", false).put("isRecurringMainEvent", false)
            .put("join", JSONObject().put("locations", JSONArray()).put("provider", provider))
            .put("location", JSONObject().put("displayName", ""))
            .put("webLink", "$origin/calendar/$id")
            .put("organizer", JSONObject().put("displayName", user.displayName).put("email", user.username))
            .put("attendees", JSONArray())
        rest.calendarItems.getOrPut(user.id) { mutableListOf() } += item
        item
    }

    // ---- past meetings ----------------------------------------------------------------

    /**
     * A meeting of [space] that [attendees] attended and that has ended, as the meeting routes leave it
     * (it is in the space's meetings and in each attendee's call history); with [recording], the first
     * attendee recorded it whole: the recording's file is stored and listed in the meeting, and returned.
     * It ended [daysAgo] days ago, five minutes after it started.
     */
    fun addPastMeeting(space: Space, attendees: List<User>, recording: ByteArray? = null, daysAgo: Long = 0): JSONObject? = synchronized(store) {
        val end = store.now().minusSeconds(daysAgo * 86_400)
        val start = end.minusSeconds(300)
        val mt = RestApi.Meeting(store.newId(), space.id, attendees.first().id, start)
        attendees.forEach { mt.attendees[it.id] = RestApi.Attendee(it.id, start, store.newId()).apply { leftTime = end } }
        mt.end = end
        mt.endedBy = attendees.last().id
        rest.meetings[mt.id] = mt
        store.messages[mt.id] = BackendStore.Message(mt.id, space.id, "meeting", mt.starterId, start, JSONObject()).apply { modified = end }
        rest.publishCallHistoryUpdated(mt)
        recording?.let { bytes ->
            val r = RestApi.Recording(store.newId(), mt.starterId, start).apply { this.end = end; endedBy = mt.starterId }
            mt.recordings += r
            rest.addRecordingFile(mt, r, bytes)
        }
    }
}
