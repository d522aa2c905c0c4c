/*
 * Answers the HTTP requests that a MockWebServer records. Paths under /api/ are matched against a
 * list of routes, tried in the order they were added, where each `{}` in a route becomes a capture
 * group. Paths under /files/ serve PUT and GET of stored bytes, but only after an HMAC-SHA256
 * signature and an expiry time pass. Each handler runs under the store's lock, once the
 * Authorization token has named a user, unless the route is open. A thrown Failure becomes its
 * error reply. The socket must be set before any change gets published. The last two init blocks
 * wrap routes that were registered earlier, so they must stay after them.
 */
package backend

import backend.BackendStore.Member
import backend.BackendStore.Message
import backend.BackendStore.Space
import backend.BackendStore.User
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for the Spaces backend's REST API under `https://{api}/api/` (the calls of the app's
 * SpacesService, LoganAPI, LoginSession and authenticators): users, settings, push subscriptions,
 * spaces and members, invitations, messages with paging, edits and deletes, posts and tasks with
 * their comments, read marks, preferences, archive, hide and delete, direct and personal spaces,
 * meetings with permissions, mute requests, media states and recordings, media-session tokens,
 * dial-in numbers, pairing codes, call history, calendar providers and items, the guests'
 * `anonymous/auth`, and file upload URLs with their signed PUT and GET under `/files/`.
 * Each change is also sent to the sockets of the space's members (see [ChatSocket]).
 */
class RestApi(private val store: BackendStore, private val origin: () -> String) : BackendStore.Links {

    lateinit var socket: ChatSocket

    /** userAgentURL handed out with media-session tokens: the media server stand-in's address. */
    var mediaServerUrl: String = ""

    private val signingKey = SecretKeySpec(store.newId().toByteArray(), "HmacSHA256")

    class Call(
        val request: RecordedRequest,
        val user: User?,
        val params: List<String>,
        val query: Map<String, String>,
        val body: JSONObject?,
    ) {
        val me: User get() = user!!
        val password: String? get() = request.getHeader("spaces-x-space-password")?.takeIf { it.isNotEmpty() }
        fun q(name: String): String? = query[name]
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default
    }

    class Reply(val status: Int, val body: Any? = JSONObject(), val contentType: String = "application/json")

    class Failure(val reply: Reply) : RuntimeException()

    private class Route(val method: String, val pattern: Regex, val open: Boolean, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    private fun route(method: String, path: String, open: Boolean = false, handler: (Call) -> Reply) {
        val regex = Regex(path.split("{}").joinToString("([^/]+)") { Regex.escape(it) })
        routes += Route(method, regex, open, handler)
    }

    private fun get(path: String, handler: (Call) -> Reply) = route("GET", path, handler = handler)
    private fun post(path: String, handler: (Call) -> Reply) = route("POST", path, handler = handler)
    private fun delete(path: String, handler: (Call) -> Reply) = route("DELETE", path, handler = handler)

    // ---- dispatch -------------------------------------------------------------------------------

    fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return respond(Reply(400, error("bad.request")))
        val path = url.encodedPath
        val reply = try {
            when {
                path.startsWith("/files/") -> synchronized(store) { file(request, path.removePrefix("/files/")) }
                path.startsWith("/api/") -> api(request, path.removePrefix("/api/").trimEnd('/'))
                else -> Reply(404, error("not.found"))
            }
        } catch (f: Failure) {
            f.reply
        }
        return respond(reply)
    }

    private fun api(request: RecordedRequest, path: String): Reply {
        val url = request.requestUrl!!
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) ?: "" }
        for (r in routes) {
            if (r.method != request.method) continue
            val match = r.pattern.matchEntire(java.net.URLDecoder.decode(path, "UTF-8")) ?: continue
            val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { text ->
                runCatching { JSONObject(text) }.getOrNull()
            }
            return synchronized(store) {
                val user = store.userByToken(request.getHeader("Authorization")?.substringAfter(' ', ""))
                if (user == null && !r.open) return@synchronized Reply(401, error("authorize_error.token"))
                r.handler(Call(request, user, match.groupValues.drop(1), query, body))
            }
        }
        return Reply(404, error("not.found"))
    }

    private fun respond(reply: Reply): MockResponse {
        val response = MockResponse().setResponseCode(reply.status)
        when (val b = reply.body) {
            null -> {}
            is ByteArray -> response.setHeader("Content-Type", reply.contentType).setBody(Buffer().write(b))
            else -> response.setHeader("Content-Type", "application/json; charset=utf-8").setBody(b.toString())
        }
        return response
    }

    private fun error(code: String) = JSONObject().put("code", code).put("message", code)
        .put("error", JSONObject().put("code", code).put("message", code))

    private fun fail(status: Int, code: String): Nothing = throw Failure(Reply(status, error(code)))

    private fun ok(json: Any = JSONObject()) = Reply(200, json)

    private fun now() = store.now()
    private fun iso(t: Instant) = BackendStore.iso(t)

    // ---- access ---------------------------------------------------------------------------------

    private fun space(id: String): Space {
        val s = store.spaces[id] ?: fail(404, "topic.not_found")
        if (s.deleted) fail(403, "topic.invalid_acesss_to_deleted_topic")
        return s
    }

    /** The space, when the caller is one of its members (or joins it now as a guest, see join). */
    private fun memberSpace(call: Call, id: String): Space {
        val s = space(id)
        if (call.me.id !in s.members) fail(403, "authorize_error.permission")
        return s
    }

    private fun adminSpace(call: Call, id: String): Space {
        val s = memberSpace(call, id)
        if (s.type != "direct" && s.members[call.me.id]?.role != "admin") fail(403, "authorize_error.permission")
        return s
    }

    private fun message(id: String): Message = store.messages[id]?.takeIf { !it.deleted } ?: fail(404, "message.not_found")

    private fun spaceJson(s: Space, viewer: User?) = store.spaceJson(s, viewer, this)
    /** A message's JSON; a meeting's message is the meeting itself. */
    private fun messageJson(m: Message): JSONObject =
        if (m.category == "meeting") meetings[m.id]?.let { meetingJson(it) } ?: store.messageJson(m, this)
        else store.messageJson(m, this)

    /** Sends a message-shaped event (the message's own JSON under another category) to the space. */
    private fun publishMessage(m: Message, category: String = m.category, loopback: String? = null) {
        socket.toSpace(m.topicId, "MESSAGE_SENT", messageJson(m).put("category", category).put("messageId", m.id)
            .apply { loopback?.let { put("loopbackMetadata", it) } })
    }

    private fun publishSpaceEvent(s: Space, category: String, sender: User?, content: JSONObject) {
        val event = JSONObject().put("_id", store.newId()).put("topicId", s.id).put("category", category)
            .put("created", iso(now())).put("content", content)
        content.optString("meetingId").takeIf { it.isNotEmpty() }?.let { event.put("meetingId", it) } // the app reads a meeting's event by its meetingId
        sender?.let { event.put("sender", store.senderJson(it.id)) }
        socket.toSpace(s.id, "MESSAGE_SENT", event)
    }

    private fun publishSpaceUpdated(s: Space, sender: User?) {
        for (memberId in s.members.keys) {
            val viewer = store.users[memberId]
            socket.toUser(memberId, "MESSAGE_SENT", JSONObject().put("_id", store.newId()).put("topicId", s.id)
                .put("category", "topic.updated").put("created", iso(now()))
                .put("sender", store.senderJson(sender?.id ?: s.ownerId))
                .put("content", spaceJson(s, viewer)))
        }
    }

    // ---- files ----------------------------------------------------------------------------------

    private fun sign(key: String, expires: Long): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(signingKey) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("$key:$expires".toByteArray()))
    }

    private fun signedUrl(key: String): String {
        val expires = now().epochSecond + linkSeconds
        return "${origin()}/files/$key?Expires=$expires&Signature=${sign(key, expires)}"
    }

    override fun download(fileKey: String): String = signedUrl(fileKey)

    private fun file(request: RecordedRequest, key: String): Reply {
        val url = request.requestUrl!!
        val expires = url.queryParameter("Expires")?.toLongOrNull() ?: return Reply(403, error("signature.missing"))
        if (url.queryParameter("Signature") != sign(key, expires)) return Reply(403, error("signature.invalid"))
        if (expires < now().epochSecond) return Reply(403, error("signature.expired"))
        val stored = store.files[key] ?: return Reply(404, error("file.not_found"))
        return when (request.method) {
            "PUT" -> {
                stored.bytes = request.body.readByteArray()
                Reply(200, null)
            }
            "GET" -> stored.bytes?.let { Reply(200, it, stored.contentType) } ?: Reply(404, error("file.not_uploaded"))
            else -> Reply(405, error("method.not_allowed"))
        }
    }

    // ---- chat over the socket -------------------------------------------------------------------

    /** SEND_MESSAGE: stores a chat message (or a comment on a post or task) and sends it to the space. */
    fun postChatMessage(userId: String, data: JSONObject) {
        val message = synchronized(store) {
            val user = store.users[userId] ?: return
            val s = store.spaces[data.optString("topicId")]?.takeIf { !it.deleted && it.status == 0 } ?: return
            if (user.id !in s.members) return
            val content = data.optJSONObject("content") ?: JSONObject()
            if (!content.has("data")) content.put("data", JSONArray())
            content.put("bodyText", content.optString("bodyText", ""))
            val parentId = data.optJSONObject("parentMsg")?.optString("_id")?.takeIf { it.isNotEmpty() }
            val m = Message(store.newId(), s.id, data.optString("category").takeIf { it == "task" || it == "idea" } ?: "chat", user.id, now(), content, parentId)
            store.messages[m.id] = m
            s.lastRead[user.id] = m.created
            m
        }
        // The sender's local id comes back with the message, so the sender can tell its own echo.
        publishMessage(message, loopback = data.optString("loopbackMetadata").ifEmpty { null })
    }

    // ---- meetings -------------------------------------------------------------------------------

    class Attendee(val userId: String, val joinTime: Instant, val sessionId: String) {
        var leftTime: Instant? = null
        var audio = true
        var video = false
        val present get() = leftTime == null
    }

    class Recording(val id: String, val startedBy: String, val start: Instant) {
        var end: Instant? = null
        var endedBy: String? = null
    }

    class Meeting(val id: String, val topicId: String, val starterId: String, val start: Instant) {
        var isSpaceCall = false
        val attendees = linkedMapOf<String, Attendee>()
        val permissions = linkedMapOf<String, JSONObject>()
        val recordings = mutableListOf<Recording>()
        var end: Instant? = null
        var endedBy: String? = null
    }

    val meetings = linkedMapOf<String, Meeting>()

    private fun participant(userId: String) = store.senderJson(userId)

    private fun meetingContent(mt: Meeting): JSONObject = JSONObject()
        // a space call's meeting is "calling" until a callee takes it
        .put("meetingStatus", when {
            mt.end != null -> "inactive"
            spaceCalls[mt.id]?.state == "calling" -> "calling"
            else -> "active"
        })
        .put("isSpaceCall", mt.isSpaceCall)
        .put("callType", "spaces")
        // the meetings here are the video meetings of a space (LoganMessage.getMediaMode: audio, video or other)
        .put("mediaMode", "video")
        .put("startTime", iso(mt.start))
        .put("endTime", mt.end?.let { iso(it) } ?: JSONObject.NULL)
        .put("meetingSettings", JSONObject().put("layout", "SHOWCASE").put("backgroundTheme", "NONE")
            .put("options", JSONObject(space(mt.topicId).settings.optJSONObject("meetingOptions")?.toString() ?: "{}")))
        .put("attendees", JSONArray(mt.attendees.values.map { attendeeJson(it) }))
        .put("meetingPermissions", JSONArray(mt.permissions.values.map { JSONObject(it.toString()) }))
        .put("recordings", JSONArray(mt.recordings.map { recordingJson(it) }))
        .put("data", JSONArray(recordingFiles[mt.id].orEmpty()))
        .put("endedBy", mt.endedBy?.let { participant(it) } ?: JSONObject.NULL)

    private fun attendeeJson(a: Attendee): JSONObject = participant(a.userId)
        .put("joinTime", iso(a.joinTime))
        .put("leftTime", a.leftTime?.let { iso(it) } ?: JSONObject.NULL)
        .put("mdsrvSessionId", a.sessionId)
        .put("mdsrvSessions", JSONArray().put(JSONObject().put("_id", a.sessionId).put("version", "1.1")))

    private fun recordingJson(r: Recording): JSONObject = JSONObject()
        .put("_id", r.id).put("startedBy", participant(r.startedBy)).put("startTime", iso(r.start))
        .put("endTime", r.end?.let { iso(it) } ?: JSONObject.NULL)
        .put("endedBy", r.endedBy?.let { participant(it) } ?: JSONObject.NULL)
        .put("status", if (r.end == null) 0 else 1)

    private fun meetingJson(mt: Meeting): JSONObject = JSONObject()
        .put("_id", mt.id).put("topicId", mt.topicId).put("category", "meeting").put("status", 0)
        .put("created", iso(mt.start)).put("modified", iso(mt.end ?: mt.start))
        .put("sender", participant(mt.starterId)).put("content", meetingContent(mt))
        .put("likeCount", 0).put("chatCount", 0)

    private fun publishMeeting(mt: Meeting, category: String) {
        socket.toSpace(mt.topicId, "MESSAGE_SENT", meetingJson(mt).put("category", category))
    }

    private fun activeMeeting(s: Space): Meeting? = s.activeMeetingId?.let { meetings[it] }?.takeIf { it.end == null }

    private fun meeting(s: Space, id: String): Meeting = meetings[id]?.takeIf { it.topicId == s.id } ?: fail(404, "meeting.not_found")

    /** A user enters the space's meeting (starting it when there is none): the meeting's attendee. */
    private fun enterMeeting(s: Space, user: User): Attendee {
        val (mt, started) = activeMeeting(s)?.let { it to false } ?: Meeting(store.newId(), s.id, user.id, now()).also {
            meetings[it.id] = it
            s.activeMeetingId = it.id
            store.messages[it.id] = Message(it.id, s.id, "meeting", user.id, it.start, JSONObject())
        }.let { it to true }
        if (started) publishMeeting(mt, "app.event.meeting.started")
        val current = mt.attendees[user.id]?.takeIf { it.present }
        if (current != null) return current
        val attendee = Attendee(user.id, now(), store.newId())
        mt.attendees[user.id] = attendee
        publishSpaceEvent(s, "app.event.attendee.added", user, JSONObject().put("attendee", attendeeJson(attendee)))
        return attendee
    }

    /** A user leaves the space's meeting; the meeting ends when nobody is left. */
    private fun leaveMeeting(s: Space, user: User) {
        val mt = activeMeeting(s) ?: return
        val attendee = mt.attendees[user.id]?.takeIf { it.present } ?: return
        attendee.leftTime = now()
        publishSpaceEvent(s, "app.event.attendee.left", user, JSONObject().put("attendee", attendeeJson(attendee)))
        if (mt.attendees.values.none { it.present }) {
            mt.end = now()
            mt.endedBy = user.id
            mt.recordings.filter { it.end == null }.forEach { it.end = mt.end; it.endedBy = user.id }
            s.activeMeetingId = null
            store.messages[mt.id]?.modified = mt.end!!
            publishMeeting(mt, "app.event.meeting.ended")
            publishCallHistoryUpdated(mt)
        }
    }

    /** SEND_PRESENCE_EVENT: an online party with a connected media session is in the meeting. */
    fun onPresence(userId: String, spaceId: String, data: JSONObject) = synchronized(store) {
        val user = store.users[userId] ?: return@synchronized
        val s = store.spaces[spaceId]?.takeIf { !it.deleted } ?: return@synchronized
        val media = data.optJSONObject("content")?.optJSONObject("mediaSession")
        when (data.optString("category")) {
            "app.event.presence.party.online" ->
                if (media?.optBoolean("connected") == true) enterMeeting(s, user).applyMedia(media)
            "app.event.presence.party.leaves" -> leaveMeeting(s, user)
        }
    }

    /** SEND_MEDIA_SESSION_EVENTS: track states of the sender, and its leaving with video.end. */
    fun onMediaSessionEvent(userId: String, spaceId: String, data: JSONObject) = synchronized(store) {
        val user = store.users[userId] ?: return@synchronized
        val s = store.spaces[spaceId]?.takeIf { !it.deleted } ?: return@synchronized
        val media = data.optJSONObject("content")?.optJSONObject("mediaSession")
        when (data.optString("category")) {
            "tracksstatus" -> if (media != null) {
                if (media.optBoolean("connected")) enterMeeting(s, user).applyMedia(media) else leaveMeeting(s, user)
            }
            "video.end" -> leaveMeeting(s, user)
        }
    }

    private fun Attendee.applyMedia(media: JSONObject) {
        if (media.has("audio")) audio = media.optBoolean("audio")
        if (media.has("video")) video = media.optBoolean("video")
    }

    private fun permissionJson(s: Space, mt: Meeting, targetId: String, status: String, reviewer: User?): JSONObject {
        val entry = JSONObject().put("approved", status == "GRANTED").put("status", status)
            .put("requestedAt", iso(now()))
        reviewer?.let { entry.put("reviewer", it.id).put("reviewerType", "user").put("reviewTime", iso(now())) }
        return JSONObject().put("spaceId", s.id).put("meetingId", mt.id).put("targetId", targetId)
            .put("targetType", "user").put("createdAt", iso(now()))
            .put("permissions", JSONObject().put("PERMISSION_UNMUTE", entry))
    }

    // ---- call history ---------------------------------------------------------------------------

    // the days of the user, in the default zone (the device's, whose days the app labels today and yesterday)
    private val historyDate = DateTimeFormatter.ofPattern("M-d-yyyy").withZone(ZoneId.systemDefault())

    private fun callHistory(user: User): List<JSONObject> {
        val ended = meetings.values.filter { mt ->
            mt.end != null && user.id in mt.attendees && store.spaces[mt.topicId]?.deleted == false
        }.sortedByDescending { it.start }
        return ended.groupBy { historyDate.format(it.start) }.map { (date, dayMeetings) ->
            val groupings = dayMeetings.groupBy { it.topicId to (it.starterId == user.id) }.map { (key, calls) ->
                val s = store.spaces[key.first]!!
                JSONObject()
                    .put("callType", if (s.type == "direct") "spaces" else "group")
                    .put("calls", JSONArray(calls.map { mt ->
                        val seconds = java.time.Duration.between(mt.start, mt.end).seconds
                        JSONObject().put("direction", if (mt.starterId == user.id) "OUTGOING" else "INCOMING")
                            .put("duration", "%02d:%02d".format(seconds / 60, seconds % 60))
                            .put("meetingId", mt.id).put("meetingStatus", "inactive").put("startTime", iso(mt.start))
                    }))
                    .put("direction", if (calls.first().starterId == user.id) "OUTGOING" else "INCOMING")
                    .put("members", JSONArray(s.members.keys.map { id ->
                        JSONObject().put("member", id).put("picture_url", store.users[id]?.pictureUrl ?: "")
                            .put("username", store.users[id]?.username ?: "")
                    }))
                    .put("phoneNumber", "").put("phoneType", "").put("profile_url", "")
                    .put("title", s.title.ifEmpty { s.members.keys.firstOrNull { it != user.id }?.let { store.users[it]?.displayName } ?: "" })
                    .put("topicId", s.id)
                    .put("topicType", if (s.type == "direct") "direct" else if (s.type == "personal") "personal" else "group")
            }
            JSONObject().put("date", date).put("groupings", JSONArray(groupings))
        }
    }

    // ---- lists ----------------------------------------------------------------------------------

    /**
     * One page of [items] (newest first) after the item named by the `before` query, with a next
     * page link that repeats the query; [path] is the request's path under /api/.
     */
    private fun messagePage(call: Call, path: String, items: List<Message>): JSONObject {
        val size = call.int("size", 50).coerceIn(1, 500)
        val sorted = items.sortedByDescending { it.created }
        val start = call.q("before")?.let { b -> sorted.indexOfFirst { it.id == b } + 1 } ?: 0
        val page = sorted.drop(start).take(size)
        val next = if (start + page.size < sorted.size && page.isNotEmpty()) {
            val query = call.query.filterKeys { it != "before" }.entries.joinToString("&") { "${it.key}=${it.value}" }
            "/api/$path?${query}${if (query.isEmpty()) "" else "&"}before=${page.last().id}"
        } else null
        return store.page(page.map { messageJson(it) }, start, sorted.size, next)
    }

    private fun visible(m: Message) = !m.deleted

    // ---- routes ---------------------------------------------------------------------------------

    init {
        // users and settings
        get("users/me") { ok(store.userJson(it.me)) }
        get("users/me/featuresrollout") { call ->
            ok(JSONObject().put("data", JSONObject()
                .put("mdProviders", JSONArray(listOf("mpaas")))
                .put("activityNotifications", JSONArray())
                .put("features", JSONObject(call.me.features))))
        }
        get("service-configurations") {
            ok(JSONObject()
                .put("spaces", JSONObject().put("server_url", origin()).put("socketio_server_url", origin()))
                .put("accounts", JSONObject().put("server_url", origin()))
                .put("store", JSONObject().put("server_url", origin()))
                .put("defaultMediaServer", "mpaas")
                .put("toggledFeatures", JSONArray())
                .put("clientDefaultMediaOptions", JSONObject().put("smartMeetingAudioParticipantsLimit", 10))
                .put("liveCaptionSupportedLanguages", JSONArray(listOf("en"))))
        }
        get("users/me/settings") { call -> ok(settingsJson(call.me)) }
        post("users/me/settings/{}") { call ->
            if (call.params[0] != call.me.id) fail(403, "authorize_error.permission")
            val body = call.body ?: fail(400, "bad.request")
            for (key in body.keys()) if (key != "_id") call.me.settings.put(key, body.get(key))
            val settings = settingsJson(call.me)
            socket.toUser(call.me.id, "MESSAGE_SENT", JSONObject().put("category", "event.user.settings.updated")
                .put("content", settings.getJSONArray("data").getJSONObject(0)).put("created", iso(now())))
            ok(settings)
        }
        get("users/me/colleagues") { call ->
            val search = call.q("search").orEmpty()
            val found = store.users.values.filter {
                !it.isAnonymous && it.id != call.me.id && (search.isEmpty() ||
                    it.username.contains(search, true) || it.displayName.contains(search, true))
            }.map { store.userJson(it) }
            ok(store.page(found, 0, found.size, null))
        }
        post("users/me/cm/subscriptions") { call ->
            val body = call.body ?: fail(400, "bad.request")
            val deviceId = body.optString("deviceId").ifEmpty { fail(400, "deviceId.required") }
            call.me.pushSubscriptions[deviceId] = body
            ok(JSONObject().put("deviceId", deviceId))
        }
        delete("users/me/cm/subscriptions") { call ->
            val deviceId = call.q("deviceId") ?: fail(400, "deviceId.required")
            call.me.pushSubscriptions.remove(deviceId) ?: fail(404, "subscription.not_found")
            ok(JSONObject().put("deviceId", deviceId))
        }
        delete("users/me/cm/allsubscriptions") { call ->
            call.me.pushSubscriptions.clear()
            ok(JSONObject().put("deviceId", ""))
        }
        route("POST", "anonymous/auth", open = true) { call ->
            val body = call.body ?: fail(400, "bad.request")
            val name = body.optString("displayname").ifEmpty { fail(400, "displayname.required") }
            val guest = User(store.newId(), body.optString("username"), name, "anonymous")
            val token = "guest-" + store.newId()
            guest.tokens += token
            store.users[guest.id] = guest
            ok(JSONObject().put("token", token).put("user", store.userJson(guest)))
        }

        // spaces
        // an archived space (status 1) is not among the user's spaces, as the app refuses one added alone
        get("users/me/spaces") { call ->
            val type = call.q("topictype")
            val all = store.visibleSpaces(call.me).filter { (type == null || it.type == type) && it.status != 1 }
                .sortedByDescending { it.modified }
            val size = call.int("size", 50).coerceIn(1, 500)
            val from = call.int("from", 0)
            val page = all.drop(from).take(size)
            val next = if (from + page.size < all.size) "/api/users/me/spaces?size=$size&topictype=${type.orEmpty()}&from=${from + page.size}" else null
            ok(store.page(page.map { spaceJson(it, call.me) }, from, all.size, next).put("unreadMissedCallCount", unreadMissedCallCount(call.me.id)))
        }
        // a space link opened by a guest fetches the space, which joins it (password checked).
        get("spaces/{}") { call ->
            val s = joinedSpace(call, call.params[0])
            val json = spaceJson(s, call.me)
            ok(JSONObject(json.toString()).put("data", json))
        }
        get("spaces/{}/join") { call ->
            val s = space(call.params[0])
            join(call, s)
            val json = spaceJson(s, call.me)
            ok(JSONObject().put("topic", json).put("data", json))
        }
        get("spaces/{}/members") { call ->
            val s = memberSpace(call, call.params[0])
            val members = s.members.values.map { store.memberJson(it) }
            ok(store.page(members, 0, members.size, null))
        }
        post("topics/invite") { call ->
            val body = call.body ?: fail(400, "bad.request")
            val topic = body.optJSONObject("topic") ?: fail(400, "topic.required")
            val s = Space(store.newId(), topic.optString("title").ifEmpty { "Space" },
                topic.optString("type").takeIf { it == "direct" } ?: "group", call.me.id, now())
            s.members[call.me.id] = Member(call.me.id, "admin", s.created)
            store.spaces[s.id] = s
            val invitations = invite(call, s, body.optJSONArray("invitees"))
            ok(spaceJson(s, call.me).put("invitations", invitations))
        }
        post("topics/{}") { call ->
            val s = adminSpace(call, call.params[0])
            val body = call.body ?: fail(400, "bad.request")
            body.optString("title").takeIf { it.isNotEmpty() }?.let { s.title = it }
            body.optJSONObject("settings")?.let { settings ->
                for (key in settings.keys()) s.settings.put(key, settings.get(key))
            }
            s.modified = now()
            publishSpaceUpdated(s, call.me)
            ok(spaceJson(s, call.me))
        }
        post("topics/{}/owner") { call ->
            val s = adminSpace(call, call.params[0])
            val owner = s.members[call.body?.optString("cid").orEmpty()] ?: fail(404, "member.not_found")
            s.ownerId = owner.userId
            owner.role = "admin"
            publishSpaceUpdated(s, call.me)
            ok(JSONObject().put("cid", s.ownerId))
        }
        post("spaces/{}/waitingroom/{}") { call ->
            val s = adminSpace(call, call.params[0])
            val category = when (call.params[1]) {
                "grant" -> "app.event.permission.waiting.room.granted"
                "deny" -> "app.event.permission.waiting.room.denied"
                else -> fail(404, "not.found")
            }
            val parties = call.body?.optJSONArray("parties") ?: JSONArray()
            for (i in 0 until parties.length()) socket.toUser(parties.getString(i), "MESSAGE_SENT",
                JSONObject().put("topicId", s.id).put("category", category).put("created", iso(now())))
            ok(JSONObject())
        }
        post("topics/{}/invite") { call ->
            val s = memberSpace(call, call.params[0])
            if (s.members[call.me.id]?.role == "guest") fail(403, "authorize_error.permission")
            val invitations = invite(call, s, call.body?.optJSONArray("invitees"))
            val reply = JSONObject().put("data", invitations)
            if (call.body?.optString("informChannel") == "client") {
                val first = invitations.optJSONObject(0)
                reply.put("inviteContent", JSONObject().put("text",
                    "${call.me.displayName} invites you to ${s.title}: ${first?.optString("inviteUrl") ?: ""}"))
            }
            ok(reply)
        }
        get("topics/invites/{}/join") { call ->
            val invitation = store.invitations[call.params[0]] ?: fail(404, "invitation.not_found")
            val s = space(invitation.topicId)
            if (call.me.id !in s.members) {
                s.members[call.me.id] = Member(call.me.id, invitation.role, now())
                s.modified = now()
                publishSpaceUpdated(s, call.me)
            }
            ok(JSONObject().put("attendeeInfo", JSONObject().put("type", s.members[call.me.id]!!.role))
                .put("topic", JSONObject().put("_id", s.id).put("title", s.title)))
        }
        post("topics/{}/archive") { call -> setStatus(call, 1) }
        post("topics/{}/unarchive") { call -> setStatus(call, 0) }
        delete("spaces/{}") { call ->
            val s = memberSpace(call, call.params[0])
            if (s.type == "personal" || (s.type != "direct" && s.members[call.me.id]?.role != "admin")) {
                fail(403, "authorize_error.permission")
            }
            val event = JSONObject().put("_id", store.newId()).put("topicId", s.id).put("category", "topic.deleted")
                .put("created", iso(now())).put("sender", store.senderJson(call.me.id)).put("content", JSONObject().put("_id", s.id))
            socket.toSpace(s.id, "MESSAGE_SENT", event)
            s.deleted = true
            ok(JSONObject().put("status", 32).put("targetId", s.id))
        }
        post("users/me/topics/{}/hide") { call ->
            val s = memberSpace(call, call.params[0])
            s.hiddenFor += call.me.id
            socket.toUser(call.me.id, "MESSAGE_SENT", JSONObject().put("topicId", s.id).put("category", "topic.hidden")
                .put("created", iso(now())).put("sender", store.senderJson(call.me.id)).put("content", JSONObject().put("_id", s.id)))
            ok(JSONObject().put("status", 31).put("targetId", s.id))
        }
        post("users/me/topics/{}/preference") { call ->
            val s = memberSpace(call, call.params[0])
            val body = call.body ?: fail(400, "bad.request")
            if (body.has("isPinned")) { if (body.optBoolean("isPinned")) s.pinned += call.me.id else s.pinned -= call.me.id }
            if (body.has("notification")) { if (body.optBoolean("notification")) s.muted -= call.me.id else s.muted += call.me.id }
            val prefs = JSONObject().put("isPinned", call.me.id in s.pinned).put("notification", call.me.id !in s.muted)
            socket.toUser(call.me.id, "MESSAGE_SENT", JSONObject().put("topicId", s.id)
                .put("category", "app.event.user.topic.preference.updated").put("created", iso(now())).put("content", prefs))
            ok(prefs.put("topicId", s.id))
        }
        post("users/me/spaces/{}/markread") { call ->
            val s = memberSpace(call, call.params[0])
            val time = BackendStore.parseTime(call.body?.optJSONObject("content")?.optString("messagesLastReadTime"))
            s.lastRead[call.me.id] = maxOf(time ?: now(), s.lastRead[call.me.id] ?: Instant.EPOCH)
            val content = JSONObject().put("messagesLastReadTime", iso(s.lastRead[call.me.id]!!))
                .put("unreadMessagesCount", store.unreadCount(s, call.me)).put("unreadMentionsCount", store.unreadCount(s, call.me, mentions = true))
            socket.toUser(call.me.id, "MESSAGE_SENT", JSONObject().put("topicId", s.id).put("category", "topic.markread")
                .put("created", iso(now())).put("sender", store.senderJson(call.me.id)).put("content", content))
            ok(content.put("topicId", s.id))
        }
        get("topics/direct/user/{}") { call ->
            val other = store.users[call.params[0]] ?: store.userByName(call.params[0]) ?: fail(404, "user.not_found")
            val existed = store.spaces.values.any { it.type == "direct" && !it.deleted && it.members.keys == setOf(call.me.id, other.id) }
            val s = store.directSpace(call.me, other)
            s.hiddenFor -= call.me.id
            if (!existed) {
                socket.toUser(other.id, "MESSAGE_SENT", JSONObject().put("topicId", s.id).put("category", "app.event.topic.new")
                    .put("created", iso(now())).put("sender", store.senderJson(call.me.id)).put("content", spaceJson(s, other)))
            }
            ok(store.page(listOf(spaceJson(s, call.me)), 0, 1, null))
        }
        post("topics/{}/attendees/userId/{}") { call ->
            val s = adminSpace(call, call.params[0])
            val member = s.members[call.params[1]] ?: fail(404, "member.not_found")
            val role = call.body?.optString("role")?.takeIf { it in setOf("admin", "member", "guest") } ?: fail(400, "role.invalid")
            if (s.type == "personal" && member.userId == s.ownerId) fail(403, "authorize_error.permission")
            member.role = role
            publishSpaceEvent(s, "party.props.updated", call.me, JSONObject().put("attendee", JSONObject()
                .put("attendee", member.userId).put("attendeeType", store.users[member.userId]?.memberType ?: "userId").put("role", role)))
            ok(store.memberJson(member))
        }
        delete("topics/{}/attendees/userId/{}") { call ->
            val s = memberSpace(call, call.params[0])
            val targetId = call.params[1]
            if (targetId != call.me.id && s.members[call.me.id]?.role != "admin") fail(403, "authorize_error.permission")
            val member = s.members[targetId] ?: fail(404, "member.not_found")
            publishSpaceEvent(s, "party.removed", call.me, JSONObject().put("attendee", JSONObject()
                .put("attendee", targetId).put("attendeeType", store.users[targetId]?.memberType ?: "userId")))
            s.members.remove(targetId)
            ok(store.memberJson(member))
        }
        get("users/meetingroom/{}") { call ->
            val owner = store.userByName(call.params[0]) ?: fail(404, "user.not_found")
            val s = store.personalRoomOf(owner)
            if (call.me.id != owner.id) join(call, s)
            ok(JSONObject().put("data", spaceJson(s, call.me)))
        }
        post("apps/pair") { call ->
            val code = call.body?.optString("pairingcode").orEmpty()
            val s = memberSpace(call, call.body?.optString("topic_id").orEmpty())
            if (!store.pairingCodes.containsKey(code)) fail(404, "pairingcode.not_found")
            store.pairingCodes[code] = s.id
            ok(JSONObject().put("pairingcode", code).put("topicId", s.id).put("status", "paired"))
        }
        get("confnumbers") { ok(store.page(store.confNumbers, 0, store.confNumbers.size, null)) }

        // messages
        get("topics/{}/messages/byref") { call ->
            val s = memberSpace(call, call.params[0])
            ok(messagePage(call, "topics/${s.id}/messages/byref",
                store.spaceMessages(s).filter { visible(it) && it.category in setOf("chat", "meeting") }))
        }
        get("topics/{}/messages/query") { call ->
            val s = memberSpace(call, call.params[0])
            val category = call.q("category")
            val topLevel = call.q("parentmsg_category") == "none"
            ok(messagePage(call, "topics/${s.id}/messages/query", store.spaceMessages(s).filter {
                visible(it) && (category == null || it.category == category) && (!topLevel || it.parentId == null)
            }))
        }
        get("topics/{}/tasks") { call ->
            val s = memberSpace(call, call.params[0])
            ok(messagePage(call, "topics/${s.id}/tasks", store.spaceMessages(s).filter { visible(it) && it.category == "task" }))
        }
        get("topics/{}/ideas") { call ->
            val s = memberSpace(call, call.params[0])
            ok(messagePage(call, "topics/${s.id}/ideas", store.spaceMessages(s).filter { visible(it) && it.category == "idea" }))
        }
        get("topics/{}/meetings") { call ->
            val s = memberSpace(call, call.params[0])
            ok(messagePage(call, "topics/${s.id}/meetings", store.spaceMessages(s).filter { visible(it) && it.category == "meeting" }))
        }
        post("topics/{}/ideas") { call -> createPost(call, "idea") }
        post("topics/{}/tasks") { call -> createPost(call, "task") }
        get("ideas/{}/messages") { call -> comments(call) }
        get("tasks/{}/messages") { call -> comments(call) }
        get("users/me/messages") { call ->
            val after = BackendStore.parseTime(call.q("after")) ?: Instant.EPOCH
            val includeDeleted = call.q("includedeleted") == "true"
            val spaceIds = call.q("spacelist")?.split(',')?.filter { it.isNotEmpty() }?.toSet()
            val mine = store.visibleSpaces(call.me).map { it.id }.toSet()
            val items = store.messages.values.filter {
                it.topicId in mine && (spaceIds == null || it.topicId in spaceIds) &&
                    it.modified.isAfter(after) && (includeDeleted || !it.deleted)
            }
            ok(messagePage(call, "users/me/messages", items))
        }
        get("messages/{}") { call ->
            val m = message(call.params[0])
            memberSpace(call, m.topicId)
            ok(messageJson(m))
        }
        post("messages/{}") { call ->
            val m = message(call.params[0])
            val s = memberSpace(call, m.topicId)
            if (m.senderId != call.me.id && (m.category == "chat" || s.members[call.me.id]?.role == "guest")) {
                fail(403, "authorize_error.permission")
            }
            val content = call.body?.optJSONObject("content") ?: fail(400, "content.required")
            for (key in content.keys()) m.content.put(key, content.get(key))
            m.modified = now()
            publishMessage(m, when (m.category) {
                "task" -> "app.event.task.updated"
                "idea" -> "app.event.idea.updated"
                else -> "app.event.message.updated"
            })
            ok(messageJson(m))
        }
        delete("messages/{}") { call ->
            val m = message(call.params[0])
            val s = memberSpace(call, m.topicId)
            if (m.senderId != call.me.id && (s.type == "direct" || s.members[call.me.id]?.role != "admin")) {
                fail(403, "authorize_error.permission")
            }
            m.deleted = true
            m.modified = now()
            publishMessage(m, "app.event.message.removed")
            ok(JSONObject().put("_id", m.id).put("topicId", m.topicId).put("status", -1))
        }

        // files
        post("files/getuploadurl") { call ->
            val files = call.body?.optJSONArray("files") ?: fail(400, "files.required")
            val data = JSONArray()
            for (i in 0 until files.length()) {
                val f = files.optJSONObject(i) ?: continue
                val stored = BackendStore.StoredFile(store.newId(), f.optString("Content-Type", "application/octet-stream"))
                store.files[stored.key] = stored
                data.put(JSONObject().put("fileKey", stored.key).put("url", signedUrl(stored.key)))
            }
            ok(JSONObject().put("data", data))
        }

        // meetings
        get("spaces/{}/meetings") { call ->
            val s = memberSpace(call, call.params[0])
            val list = meetings.values.filter { it.topicId == s.id }.sortedByDescending { it.start }.map { meetingJson(it) }
            ok(store.page(list, 0, list.size, null))
        }
        get("spaces/{}/activemeeting") { call ->
            // reading it joins nobody (the app reads it for a space that its user has just left)
            val s = joinedSpace(call, call.params[0], add = false)
            ok(meetingJson(activeMeeting(s) ?: fail(404, "meeting.not_found")))
        }
        get("mediasessions/mpaas/token/{}") { call ->
            val s = joinedSpace(call, call.params[0])
            val attendee = enterMeeting(s, call.me)
            val token = JSONObject().put("sessionId", attendee.sessionId).put("sessionToken", store.newId())
                .put("userAgentURL", mediaServerUrl)
            ok(JSONObject().put("sessionId", attendee.sessionId)
                .put("token", Base64.getEncoder().encodeToString(token.toString().toByteArray()))
                .put("confId", s.settings.optString("confId"))
                .put("numberOfMediaConnections", 1))
        }
        get("mediasessions/zangrtc/token") { call ->
            ok(JSONObject().put("data", JSONObject().put("token", store.newId()).put("userId", call.me.id)))
        }
        post("mediasessions/mpaas/{}/streams/states") { call ->
            val s = joinedSpace(call, call.params[0])
            val mt = activeMeeting(s) ?: fail(404, "meeting.not_found")
            val streams = call.body?.optJSONArray("streams") ?: fail(400, "streams.required")
            for (i in 0 until streams.length()) {
                val st = streams.optJSONObject(i) ?: continue
                val a = mt.attendees[st.optString("userId")] ?: continue
                a.audio = !st.optBoolean("audioMute"); a.video = !st.optBoolean("videoMute")
                publishTracks(s, a)
            }
            ok(JSONObject().put("isMediaStateUpdated", true))
        }
        post("spaces/{}/meetings/{}/attendees/{}/{}/mediastate") { call ->
            val s = joinedSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            val a = mt.attendees[call.params[3]]?.takeIf { it.present } ?: fail(404, "attendee.not_found")
            if (a.userId != call.me.id && s.members[call.me.id]?.role != "admin") fail(403, "authorize_error.permission")
            val body = call.body ?: fail(400, "bad.request")
            if (body.has("audio")) a.audio = body.optBoolean("audio")
            if (body.has("video") && !body.isNull("video")) a.video = body.optBoolean("video")
            publishTracks(s, a)
            ok(JSONObject().put("isMediaStateUpdated", true))
        }
        post("spaces/{}/meetings/{}/muteAll") { call ->
            val s = adminSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            mt.attendees.values.filter { it.present && it.userId != call.me.id }.forEach { it.audio = false }
            publishSpaceEvent(s, "app.event.all.parties.muted", call.me, JSONObject().put("exclude",
                JSONArray().put(JSONObject().put("attendeeId", call.me.id).put("type", "user"))))
            ok()
        }
        // a moderator ends the meeting for all: every attendee leaves, and the meeting ends with the last
        post("spaces/{}/meetings/{}/end") { call ->
            val s = adminSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            mt.attendees.values.filter { it.present }.mapNotNull { store.users[it.userId] }.forEach { leaveMeeting(s, it) }
            ok()
        }
        post("spaces/{}/meetings/{}/attendees/meetingpermissions") { call ->
            val s = joinedSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            val permission = permissionJson(s, mt, call.me.id, "PENDING", null)
            mt.permissions[call.me.id] = permission
            publishSpaceEvent(s, "app.event.meeting.permission.requested", call.me, permission)
            ok(permission)
        }
        post("spaces/{}/meetings/{}/attendees/meetingpermissions/allow") { call -> review(call, "GRANTED") }
        post("spaces/{}/meetings/{}/attendees/meetingpermissions/deny") { call -> review(call, "REJECTED") }
        post("spaces/{}/meetings/{}/attendees/muteRequest") { call -> muteRequest(call, "request") }
        post("spaces/{}/meetings/{}/attendees/muteRequest/allow") { call -> muteRequest(call, "allow") }
        post("spaces/{}/meetings/{}/attendees/muteRequest/deny") { call -> muteRequest(call, "deny") }
        post("spaces/{}/meetings/{}/recordings") { call ->
            val s = joinedSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            if (mt.end != null) fail(409, "meeting.ended")
            if (mt.recordings.none { it.end == null }) {
                mt.recordings += Recording(store.newId(), call.me.id, now())
                publishSpaceEvent(s, "app.event.recording.started", call.me,
                    JSONObject().put("recordings", JSONArray(mt.recordings.map { recordingJson(it) })))
            }
            ok(recordingResponse(mt))
        }
        post("spaces/{}/meetings/{}/recordings/{}/stop") { call ->
            val s = joinedSpace(call, call.params[0])
            val mt = meeting(s, call.params[1])
            val r = mt.recordings.firstOrNull { it.id == call.params[2] } ?: fail(404, "recording.not_found")
            if (r.end == null) {
                r.end = now(); r.endedBy = call.me.id
                publishSpaceEvent(s, "app.event.recording.ended", call.me,
                    JSONObject().put("recordings", JSONArray(mt.recordings.map { recordingJson(it) })))
            }
            ok(recordingResponse(mt))
        }

        post("users/me/spaces/badgecounts") { call ->
            val ids = call.body?.optJSONArray("topicIds") ?: fail(400, "topicIds.required")
            val counts = (0 until ids.length()).mapNotNull { i -> store.spaces[ids.optString(i)] }
                .filter { !it.deleted && call.me.id in it.members }
                .map { s ->
                    val json = spaceJson(s, call.me)
                    JSONObject().put("_id", s.id).put("unreadMessagesCount", json.get("unreadMessagesCount"))
                        .put("unreadMentionsCount", json.get("unreadMentionsCount")).put("messagesLastReadTime", json.get("messagesLastReadTime"))
                        .put("lastMessage", json.get("lastMessage"))
                }
            ok(JSONObject().put("data", JSONArray(counts)))
        }

        // space calls (one person calls others; the callees hear of it on their sockets)
        post("spacecalls/offer") { call ->
            val body = call.body ?: fail(400, "bad.request")
            val callees = body.optJSONArray("callees") ?: fail(400, "callees.required")
            val calleeIds = (0 until callees.length()).map { callees.optJSONObject(it)?.optString("_id").orEmpty() }
            val calleeUsers = calleeIds.map { store.users[it] ?: fail(404, "user.not_found") }
            val s = body.optString("topicId").takeIf { it.isNotEmpty() }?.let { memberSpace(call, it) }
                ?: if (calleeUsers.size == 1) store.directSpace(call.me, calleeUsers[0]) else fail(400, "topicId.required")
            ok(offerSpaceCall(call.me, s, calleeUsers, call.q("callType") ?: "spaces"))
        }
        post("spacecalls/{}/accept") { call -> ok(acceptSpaceCall(call.me, spaceCall(call))) }
        post("spacecalls/{}/reject") { call -> endCall(call, "rejected", "space.call.rejected") }
        post("spacecalls/{}/busy") { call -> endCall(call, "busy", "space.call.busy") }
        post("spacecalls/{}/notanswered") { call -> endCall(call, "not.answered", "space.call.not.answered") }
        post("spacecalls/{}/cancel") { call -> endCall(call, "cancelled", "space.call.cancelled") }
        post("spacecalls/{}/end") { call -> endCall(call, "ended", "space.call.ended") }

        // Aura systems: a user assigned to one is opted in to it, and hears so on the socket
        post("aurasystems/{}/users") { call ->
            val status = JSONObject().put("optInStatus", "opt-in").put("auraSystemId", call.params[0])
                .put("auraSystemName", call.params[0]).put("auraSystemConnectionStatus", "CONNECTED")
            call.me.settings.put("spaceCalling", JSONObject(status.toString()))
            socket.toUser(call.me.id, "MESSAGE_SENT", JSONObject(status.toString()).put("userId", call.me.id)
                .put("category", "user.aura.status.updated").put("created", iso(now())))
            ok()
        }

        // call history
        get("users/me/callhistory") { call ->
            val days = callHistory(call.me)
            val size = call.int("size", 10).coerceIn(1, 500)
            val from = call.int("from", 0)
            val page = days.drop(from).take(size)
            val next = if (from + page.size < days.size) "/api/users/me/callhistory?size=$size&from=${from + page.size}" else ""
            ok(JSONObject().put("data", JSONArray(page)).put("nextPageUrl", next).put("previousPageUrl", ""))
        }

        // calendars
        // a bare array: the client reads it as a set of providers
        get("users/me/calendar/providers") { call -> ok(JSONArray(call.me.calendarProviders)) }
        get("users/me/calendar/items") { call ->
            ok(JSONObject().put("data", JSONArray(calendarItems[call.me.id].orEmpty())).put("errors", JSONObject.NULL))
        }
        get("users/me/calendar/{}/calendars/{}/items/{}") { call ->
            val item = calendarItems[call.me.id].orEmpty().firstOrNull {
                it.optString("provider") == call.params[0] && it.optString("id") == call.params[2]
            } ?: fail(404, "calendar.item.not_found")
            ok(item)
        }
    }

    class SpaceCall(val id: String, val topicId: String, val callerId: String, val calleeIds: List<String>, val meetingId: String) {
        var state = "calling"
    }

    val spaceCalls = linkedMapOf<String, SpaceCall>()

    /** When each user last saw their missed calls (the app's dashboard.markread on the socket), by user id. */
    private val missedCallsSeen = mutableMapOf<String, Instant>()

    /** The user's app says on the socket that the user saw the missed calls: the user's apps hear the count. */
    fun markMissedCallsSeen(userId: String) = synchronized(store) {
        missedCallsSeen[userId] = now()
        publishMissedCallCount(userId)
    }

    /** The calls offered to user [userId] that were cancelled or not answered, since the user last saw them. */
    private fun unreadMissedCallCount(userId: String): Int = spaceCalls.values.count {
        userId in it.calleeIds && it.state in setOf("cancelled", "not.answered") &&
            meetings[it.meetingId]?.end?.isAfter(missedCallsSeen[userId] ?: Instant.EPOCH) == true
    }

    /** The user's apps hear the user's count of unread missed calls (dashboard.markread) whenever it changes. */
    private fun publishMissedCallCount(userId: String) = socket.toUser(userId, "MESSAGE_SENT", JSONObject().put("_id", store.newId())
        .put("category", "dashboard.markread").put("created", iso(now()))
        .put("content", JSONObject().put("unreadMissedCallCount", unreadMissedCallCount(userId))))

    private fun spaceCall(call: Call): SpaceCall {
        val spaceCall = spaceCalls[call.params[0]] ?: fail(404, "spacecall.not_found")
        if (call.me.id != spaceCall.callerId && call.me.id !in spaceCall.calleeIds) fail(403, "authorize_error.permission")
        return spaceCall
    }

    private fun callEvent(spaceCall: SpaceCall, sender: User, category: String): JSONObject = JSONObject()
        .put("_id", spaceCall.id).put("spaceCallId", spaceCall.id).put("topicId", spaceCall.topicId)
        .put("category", category).put("created", iso(now())).put("sender", store.senderJson(sender.id))
        .put("content", JSONObject())

    /** The media session of a call: the meeting id and the bootstrap token of the attendee. */
    private fun mediaSessionJson(mt: Meeting, attendee: Attendee): JSONObject {
        val token = JSONObject().put("sessionId", attendee.sessionId).put("sessionToken", store.newId())
            .put("userAgentURL", mediaServerUrl)
        return JSONObject().put("id", mt.id).put("token", Base64.getEncoder().encodeToString(token.toString().toByteArray()))
    }

    /** A call that ends (rejected, busy, unanswered, cancelled or ended): the other parties hear of it. */
    private fun endCall(call: Call, state: String, category: String): Reply = ok(endSpaceCall(call.me, spaceCall(call), state, category))

    /** An offer in space [s]: the callees hear space.call.offer, the caller space.call.offer.sent (also the answer). */
    private fun offerSpaceCall(me: User, s: Space, calleeUsers: List<User>, callType: String): JSONObject {
        val attendee = enterMeeting(s, me)
        val mt = activeMeeting(s)!!
        mt.isSpaceCall = true
        // the call goes by its meeting's id, as the app looks a call up by the meeting
        val spaceCall = SpaceCall(mt.id, s.id, me.id, calleeUsers.map { it.id }, mt.id)
        spaceCalls[spaceCall.id] = spaceCall
        val offer = callEvent(spaceCall, me, "space.call.offer")
        offer.getJSONObject("content").put("callType", callType)
            .put("mediaSession", JSONObject().put("id", mt.id))
        spaceCall.calleeIds.forEach { socket.toUser(it, "MESSAGE_SENT", offer) }
        val sent = callEvent(spaceCall, me, "space.call.offer.sent")
        sent.getJSONObject("content").put("mediaSession", mediaSessionJson(mt, attendee))
        sent.put("receivers", JSONArray(calleeUsers.map { store.senderJson(it.id) }))
        socket.toUser(me.id, "MESSAGE_SENT", sent)
        return sent
    }

    private fun acceptSpaceCall(me: User, spaceCall: SpaceCall): JSONObject {
        val s = space(spaceCall.topicId)
        val attendee = enterMeeting(s, me)
        val mt = meetings[spaceCall.meetingId]!!
        spaceCall.state = "accepted"
        val accepted = callEvent(spaceCall, me, "space.call.accepted")
        socket.toUser(spaceCall.callerId, "MESSAGE_SENT", JSONObject(accepted.toString()).put("content", JSONObject()
            .put("mediaSession", JSONObject().put("id", mt.id))))
        accepted.getJSONObject("content").put("mediaSession", mediaSessionJson(mt, attendee))
        return accepted
    }

    private fun endSpaceCall(me: User, spaceCall: SpaceCall, state: String, category: String): JSONObject {
        spaceCall.state = state
        val event = callEvent(spaceCall, me, category)
        (spaceCall.calleeIds + spaceCall.callerId).filter { it != me.id }.forEach { socket.toUser(it, "MESSAGE_SENT", event) }
        val s = space(spaceCall.topicId)
        if (state == "ended" || state == "cancelled") leaveMeeting(s, me)
        if (state != "ended") {
            // an offer that nobody took ends the caller's meeting too
            meetings[spaceCall.meetingId]?.let { mt ->
                if (mt.attendees.keys.all { it == spaceCall.callerId }) store.users[spaceCall.callerId]?.let { leaveMeeting(s, it) }
            }
        }
        if (state == "cancelled" || state == "not.answered") spaceCall.calleeIds.forEach(::publishMissedCallCount)
        return event
    }

    /**
     * A space call signalled on the socket (SEND_MESSAGE with a space.call.* category), as the spacecalls
     * routes do it: an offer calls the space's other members; the others name the call by spaceCallId, or
     * are about the space's open call.
     */
    fun onSpaceCallEvent(userId: String, data: JSONObject) = synchronized(store) {
        val me = store.users[userId] ?: return@synchronized
        val s = store.spaces[data.optString("topicId")]?.takeIf { !it.deleted && me.id in it.members } ?: return@synchronized
        val category = data.optString("category")
        try {
            if (category == "space.call.offer") {
                val callees = s.members.keys.filter { it != me.id }.mapNotNull { store.users[it] }
                offerSpaceCall(me, s, callees, data.optJSONObject("content")?.optString("callType", "spaces") ?: "spaces")
                return@synchronized
            }
            val spaceCall = data.optString("spaceCallId").takeIf { it.isNotEmpty() }?.let { spaceCalls[it] }
                ?: spaceCalls.values.lastOrNull { it.topicId == s.id && it.state in setOf("calling", "accepted") }
                ?: return@synchronized
            if (me.id != spaceCall.callerId && me.id !in spaceCall.calleeIds) return@synchronized
            when (category) {
                // the answer is confirmed to the answering user too: the callee's call is then established
                "space.call.accepted" -> socket.toUser(me.id, "MESSAGE_SENT", acceptSpaceCall(me, spaceCall))
                "space.call.rejected" -> endSpaceCall(me, spaceCall, "rejected", category)
                "space.call.busy" -> endSpaceCall(me, spaceCall, "busy", category)
                "space.call.not.answered" -> endSpaceCall(me, spaceCall, "not.answered", category)
                "space.call.cancelled" -> endSpaceCall(me, spaceCall, "cancelled", category)
                "space.call.ended" -> endSpaceCall(me, spaceCall, "ended", category)
            }
        } catch (f: Failure) {
            // a call event the backend can't take is dropped, as a socket event has no answer
        }
    }

    /** Calendar items per user id, in the shape of the calendar REST items. */
    val calendarItems = mutableMapOf<String, MutableList<JSONObject>>()

    private fun settingsJson(user: User): JSONObject {
        val data = JSONObject(user.settings.toString()).put("_id", user.id)
            .put("isEssentialUser", false)
            .put("companyPolicy", JSONObject().put("user", JSONObject().put("denyFeatures", JSONObject().put("attachment", false))))
            .put("spaceCalling", user.settings.optJSONObject("spaceCalling") ?: JSONObject().put("optInStatus", "opt-out"))
        return JSONObject().put("data", JSONArray().put(data)).put("_metaData", JSONObject().put("projectId", ""))
    }

    /**
     * Joining a space: members pass; others become guests unless the space is for members only or
     * its guest password is missing or wrong.
     */
    private fun join(call: Call, s: Space, add: Boolean = true) {
        if (s.status == 1 && call.me.id !in s.members) fail(403, "topic.invalid_acesss_to_archived_topic")
        if (call.me.id in s.members) return
        if (s.settings.optBoolean("memberOnly")) fail(403, "space.is.member.only")
        s.password?.let { password ->
            when (call.password) {
                null -> fail(403, "space.password.is.required")
                password -> {}
                else -> fail(403, "space.password.is.wrong")
            }
        }
        if (!add) return
        s.members[call.me.id] = Member(call.me.id, "guest", now())
        publishSpaceEvent(s, "party.props.updated", call.me, JSONObject().put("attendee", JSONObject()
            .put("attendee", call.me.id).put("attendeeType", call.me.memberType).put("role", "guest")))
    }

    /** A space that the caller is a member of, joined first when it is open to them. */
    private fun joinedSpace(call: Call, id: String, add: Boolean = true): Space {
        val s = space(id)
        join(call, s, add)
        return s
    }

    private fun invite(call: Call, s: Space, invitees: JSONArray?): JSONArray {
        val result = JSONArray()
        for (i in 0 until (invitees?.length() ?: 0)) {
            val entry = invitees!!.optJSONObject(i) ?: continue
            val who = entry.optString("invitee")
            val role = entry.optString("role").takeIf { it in setOf("admin", "member", "guest") } ?: "member"
            val invitation = BackendStore.Invitation(store.newId(), s.id, who, role, call.me.id)
            store.invitations[invitation.id] = invitation
            val user = when (entry.optString("inviteeType", "email")) {
                "userId", "anonymousId" -> store.users[who]
                else -> store.userByName(who)
            }
            if (user != null && user.id !in s.members) {
                s.members[user.id] = Member(user.id, role, now())
                socket.toUser(user.id, "MESSAGE_SENT", JSONObject().put("topicId", s.id).put("category", "app.event.topic.new")
                    .put("created", iso(now())).put("sender", store.senderJson(call.me.id)).put("content", spaceJson(s, user)))
            }
            result.put(JSONObject().put("_id", invitation.id).put("inviteMode", "email").put("topicId", s.id)
                .put("invitees", JSONArray().put(JSONObject().put("invitee", who).put("role", role)
                    .put("inviteeType", entry.optString("inviteeType", "email"))))
                .put("inviteUrl", "${origin()}/spaces/${s.id}?invite=${invitation.id}"))
        }
        if (result.length() > 0) {
            s.modified = now()
            publishSpaceUpdated(s, call.me)
        }
        return result
    }

    private fun setStatus(call: Call, status: Int): Reply {
        val s = adminSpace(call, call.params[0])
        if (s.type != "group") fail(403, "authorize_error.permission")
        s.status = status
        s.modified = now()
        publishSpaceUpdated(s, call.me)
        return ok(JSONObject().put("status", status).put("targetId", s.id))
    }

    private fun createPost(call: Call, category: String): Reply {
        val s = memberSpace(call, call.params[0])
        if (s.status != 0) fail(403, "topic.invalid_acesss_to_archived_topic")
        if (s.members[call.me.id]?.role == "guest") fail(403, "authorize_error.permission")
        val content = call.body?.optJSONObject("content") ?: fail(400, "content.required")
        if (!content.has("data")) content.put("data", JSONArray())
        val m = Message(store.newId(), s.id, category, call.me.id, now(), content)
        store.messages[m.id] = m
        s.lastRead[call.me.id] = m.created
        publishMessage(m)
        return ok(store.page(listOf(messageJson(m)), 0, 1, null))
    }

    private fun comments(call: Call): Reply {
        val parent = message(call.params[0])
        memberSpace(call, parent.topicId)
        val list = store.messages.values.filter { it.parentId == parent.id && visible(it) }
            .sortedByDescending { it.created }.map { messageJson(it) }
        return ok(store.page(list, 0, list.size, null))
    }

    private fun publishTracks(s: Space, a: Attendee) {
        val event = JSONObject().put("topicId", s.id).put("category", "tracksstatus").put("created", iso(now()))
            .put("sender", store.senderJson(a.userId)).put("data", JSONArray())
            .put("content", JSONObject().put("mediaSession", JSONObject().put("audio", a.audio).put("video", a.video)
                .put("connected", a.present).put("mdsrvSessionId", a.sessionId)))
        socket.toSpace(s.id, "MEDIA_SESSION_RESPONSE", event)
    }

    private fun review(call: Call, status: String): Reply {
        val targetId = call.body?.optString("attendeeId")?.takeIf { it.isNotEmpty() } ?: fail(400, "attendeeId.required")
        // an attendee lowers their own raised hand by denying their own request
        val s = if (status == "REJECTED" && targetId == call.me.id) joinedSpace(call, call.params[0]) else adminSpace(call, call.params[0])
        val mt = meeting(s, call.params[1])
        val permission = permissionJson(s, mt, targetId, status, call.me)
        mt.permissions[targetId] = permission
        if (status == "GRANTED") mt.attendees[targetId]?.audio = true
        publishSpaceEvent(s, "app.event.meeting.permission.updated", call.me, permission)
        return ok(permission)
    }

    private fun muteRequest(call: Call, step: String): Reply {
        val s = joinedSpace(call, call.params[0])
        val mt = meeting(s, call.params[1])
        val targetId = call.body?.optString("attendeeId")?.takeIf { it.isNotEmpty() } ?: fail(400, "attendeeId.required")
        val target = mt.attendees[targetId]?.takeIf { it.present } ?: fail(404, "attendee.not_found")
        if (step == "request" && s.members[call.me.id]?.role != "admin") fail(403, "authorize_error.permission")
        if (step == "allow") target.audio = false
        val event = JSONObject().put("topicId", s.id).put("created", iso(now())).put("sender", store.senderJson(call.me.id))
            .put("category", "video.request.tracksstatus.change")
            .put("content", JSONObject().put("step", step)
                .put("attendee", store.senderJson(targetId))
                .put("mediaSession", JSONObject().put("audio", false).put("mdsrvSessionId", target.sessionId)))
        if (step == "request") socket.toUser(targetId, "MEDIA_SESSION_RESPONSE", event) else publishTracks(s, target)
        return ok()
    }

    private fun recordingResponse(mt: Meeting): JSONObject = JSONObject().put("data", JSONArray().put(JSONObject()
        .put("_id", mt.id).put("topicId", mt.topicId).put("category", "meeting").put("status", 0)
        .put("created", iso(mt.start))
        .put("content", JSONObject().put("recordings", JSONArray(mt.recordings.map { recordingJson(it) })))))

    // ---- the files of finished recordings --------------------------------------------

    /** The recording files of each meeting (the `data` of its content), by meeting id. */
    val recordingFiles = mutableMapOf<String, MutableList<JSONObject>>()

    /** A meeting that ended is in its attendees' call history: they hear that it changed. */
    fun publishCallHistoryUpdated(mt: Meeting) = mt.attendees.keys.forEach {
        socket.toUser(it, "MESSAGE_SENT", JSONObject().put("_id", store.newId()).put("category", "app.event.update.global.call.history")
            .put("created", iso(now())).put("content", JSONObject()))
    }

    /** The file of a finished recording [r] of [mt]: stored for a signed download, and listed in the meeting's data. */
    fun addRecordingFile(mt: Meeting, r: Recording, bytes: ByteArray?): JSONObject {
        val stored = BackendStore.StoredFile(store.newId(), "video/mp4", bytes, "recording-${r.id}.mp4")
        store.files[stored.key] = stored
        val file = JSONObject().put("recordingId", r.id).put("name", stored.name).put("fileId", stored.key)
            .put("fileSize", bytes?.size ?: 0).put("path", signedUrl(stored.key)).put("type", "recording")
            .put("fileType", "video").put("provider", "native").put("providerFileType", "video/mp4")
        recordingFiles.getOrPut(mt.id) { mutableListOf() } += file
        return file
    }

    // ---- phone (Aura) calls -----------------------------------------------------------------

    /**
     * A phone call (`spacecalls/offer?callType=aura`, its callees naming numbers): a space of the
     * caller's own for the call, whose meeting the caller enters; the phone answers when
     * [answerPhoneCall] is called (space.call.accepted to the caller). Other offers go on to the general route.
     */
    init {
        val i = routes.indexOfFirst { it.method == "POST" && it.pattern.pattern == Regex.escape("spacecalls/offer") }
        val general = routes[i]
        routes[i] = Route("POST", general.pattern, false) { call ->
            if (call.q("callType") != "aura") return@Route general.handler(call)
            val callees = call.body?.optJSONArray("callees") ?: fail(400, "callees.required")
            val numbers = (0 until callees.length()).map { callees.getJSONObject(it).optString("address") }
            if (numbers.any { it.isEmpty() }) fail(400, "address.required")
            val s = Space(store.newId(), numbers.joinToString(), "direct", call.me.id, now())
            s.members[call.me.id] = Member(call.me.id, "member", s.created)
            store.spaces[s.id] = s
            ok(offerSpaceCall(call.me, s, emptyList(), "aura"))
        }
    }

    /** The phone of call [callId] answers. */
    fun answerPhoneCall(callId: String) = synchronized(store) {
        val spaceCall = spaceCalls[callId]!!
        spaceCall.state = "accepted"
        socket.toUser(spaceCall.callerId, "MESSAGE_SENT", callEvent(spaceCall, store.users[spaceCall.callerId]!!, "space.call.accepted")
            .put("content", JSONObject().put("mediaSession", JSONObject().put("id", spaceCall.meetingId))))
    }

    // ---- link lifetime --------------------------------------------------------------------

    /** How long a signed file link handed out from now on stays good, in seconds (a past time when negative). */
    var linkSeconds = 3600L

    // ---- waiting rooms ---------------------------------------------------------------------

    /** The guests waiting in each space's waiting room (space id to user id to session id), and those admitted. */
    val waitingRooms = mutableMapOf<String, MutableMap<String, String>>()
    val admitted = mutableMapOf<String, MutableSet<String>>()

    /**
     * A guest not yet admitted who subscribes (session [sessionId]) to a space with a waiting room waits
     * there: the space's admins hear that the party is online in it.
     */
    fun knock(spaceId: String, userId: String, sessionId: String) = synchronized(store) {
        val s = store.spaces[spaceId] ?: return@synchronized
        val waitingRoom = s.settings.optJSONObject("meetingOptions")?.optJSONObject("waitingRoom")?.optBoolean("enabled") == true
        if (!waitingRoom || s.members[userId]?.role != "guest" || userId in admitted[spaceId].orEmpty()) return@synchronized
        waitingRooms.getOrPut(spaceId) { mutableMapOf() }[userId] = sessionId
        toAdmins(s, JSONObject().put("category", "app.event.presence.waiting.room.party.online").put("topicId", s.id)
            .put("sender", store.senderJson(userId)).put("content", JSONObject().put("sessionId", sessionId).put("role", "guest")))
    }

    private fun toAdmins(s: Space, event: JSONObject) = s.members.values.filter { it.role == "admin" }
        .forEach { socket.toUser(it.userId, "MESSAGE_SENT", event.put("created", iso(now()))) }

    /** A moderator's answer takes the parties out of the waiting room (the admitted kept): the admins hear that they left. */
    init {
        val i = routes.indexOfFirst { it.method == "POST" && it.pattern.matches("spaces/s/waitingroom/grant") }
        val answer = routes[i]
        routes[i] = Route("POST", answer.pattern, false) { call ->
            answer.handler(call).also {
                val (spaceId, verdict) = call.params
                val parties = call.body?.optJSONArray("parties") ?: JSONArray()
                val left = JSONArray()
                for (id in (0 until parties.length()).map(parties::getString)) {
                    if (verdict == "grant") admitted.getOrPut(spaceId) { mutableSetOf() } += id
                    waitingRooms[spaceId]?.remove(id)?.let { left.put(JSONObject().put("attendeeId", id).put("sessionId", it)) }
                }
                toAdmins(space(spaceId), JSONObject().put("category", "app.event.presence.waiting.room.parties.leave")
                    .put("topicId", spaceId).put("content", JSONObject().put("attendeesList", left)))
            }
        }
    }
}
