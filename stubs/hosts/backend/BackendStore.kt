/*
 * Spaces live in spaces under their id and hold their members by user id; messages point at their
 * space through topicId and at a parent message through parentId. The JSON builders look senders
 * and members up by id and write blank names when the user is gone. Links supplies file addresses,
 * which are added only for keys present in files. personalRoomOf and directSpace create and store
 * a space when none is found. now() gives times from a shared clock, each later than the last,
 * even within one millisecond.
 */
package backend

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Stands in for the Spaces backend's data: users, spaces with their members and roles, messages
 * (chat, posts, tasks, comments, meetings), read marks, per-user preferences, invitations,
 * meetings with attendees, permissions and recordings, stored files, settings, push subscriptions,
 * calendar providers and pairing codes, all in memory. Its JSON is the shape that the app's
 * parsers read (api.json types, Moshi adapters, the Logan* JSONObject parsers).
 * One lock guards it all: callers hold `synchronized(store)`.
 */
class BackendStore {

    class User(
        val id: String,
        var username: String,
        var displayName: String,
        val type: String = "user",
        var pictureUrl: String? = null,
    ) {
        val tokens = mutableSetOf<String>()
        val settings = JSONObject()
            .put("mNotif", "all").put("mANotif", "vibes").put("dNotif", "all").put("dANotif", "vibes")
            .put("muteaudio", false).put("mutevideo", false).put("disablePreviewWhenJoin", false)
            .put("disableNoiseReductionOnJoin", false).put("theme", "")
        val pushSubscriptions = linkedMapOf<String, JSONObject>()
        val calendarProviders = mutableListOf<JSONObject>()
        val features = linkedMapOf("spacecalling" to false)
        val isAnonymous get() = type == "anonymous"
        val memberType get() = if (isAnonymous) "anonymousId" else "userId"
    }

    class Member(val userId: String, var role: String, val joinTime: Instant)

    class Space(
        val id: String,
        var title: String,
        val type: String,
        var ownerId: String,
        val created: Instant,
    ) {
        val members = linkedMapOf<String, Member>()
        var modified: Instant = created
        var status = 0
        var deleted = false
        val settings: JSONObject = JSONObject()
            .put("mdLic", JSONArray(listOf("audio", "video", "dialin", "recording")))
            .put("confId", id.filter(Char::isDigit).padEnd(8, '0').take(8))
            .put("mpaasSettings", JSONObject())
            .put("meetingOptions", JSONObject())
            .put("policies", JSONObject())
            .put("autoStart", false).put("hideAutoStartPrompt", false).put("memberOnly", false)
            .put("passwordRequired", JSONObject().put("allGuests", false).put("phoneGuests", false))
        val lastRead = mutableMapOf<String, Instant>()
        val pinned = mutableSetOf<String>()
        val muted = mutableSetOf<String>()
        val hiddenFor = mutableSetOf<String>()
        var activeMeetingId: String? = null

        /** A password guards every guest unless the space asks for one from phone guests only. */
        val password: String? get() = settings.optString("confPin", "").takeIf {
            val required = settings.optJSONObject("passwordRequired")
            it.isNotEmpty() && (required?.optBoolean("allGuests") == true || required?.optBoolean("phoneGuests") != true)
        }
    }

    class Message(
        val id: String,
        val topicId: String,
        var category: String,
        val senderId: String,
        val created: Instant,
        var content: JSONObject,
        val parentId: String? = null,
    ) {
        var modified: Instant = created
        var deleted = false
    }

    class Invitation(val id: String, val topicId: String, val invitee: String, val role: String, val inviterId: String)

    class StoredFile(val key: String, val contentType: String, var bytes: ByteArray? = null, var name: String = key)

    val users = linkedMapOf<String, User>()
    val spaces = linkedMapOf<String, Space>()
    val messages = linkedMapOf<String, Message>()
    val invitations = linkedMapOf<String, Invitation>()
    val files = linkedMapOf<String, StoredFile>()
    val pairingCodes = mutableMapOf<String, String?>()
    val confNumbers = mutableListOf<JSONObject>()

    private val clock = AtomicLong(0)

    /** Strictly increasing times, so that "after" queries and ordering never tie. */
    fun now(): Instant {
        val wall = System.currentTimeMillis()
        val millis = clock.updateAndGet { prev -> if (wall > prev) wall else prev + 1 }
        return Instant.ofEpochMilli(millis)
    }

    fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(24)

    fun userByToken(token: String?): User? = token?.let { t -> users.values.firstOrNull { t in it.tokens } }

    fun userByName(name: String): User? = users.values.firstOrNull {
        it.username.equals(name, ignoreCase = true) || it.id == name
    }

    fun visibleSpaces(user: User): List<Space> = spaces.values.filter {
        !it.deleted && user.id in it.members && user.id !in it.hiddenFor
    }

    fun personalRoomOf(user: User): Space =
        spaces.values.firstOrNull { it.type == "personal" && it.ownerId == user.id && !it.deleted }
            ?: Space(newId(), user.displayName, "personal", user.id, now()).also {
                it.members[user.id] = Member(user.id, "admin", it.created)
                spaces[it.id] = it
            }

    fun directSpace(a: User, b: User): Space =
        spaces.values.firstOrNull {
            it.type == "direct" && !it.deleted && it.members.keys == setOf(a.id, b.id)
        } ?: Space(newId(), "", "direct", a.id, now()).also {
            it.members[a.id] = Member(a.id, "member", it.created)
            it.members[b.id] = Member(b.id, "member", it.created)
            spaces[it.id] = it
        }

    fun spaceMessages(space: Space): List<Message> = messages.values.filter { it.topicId == space.id }

    /** The messages that [user] has not read in [space]; with [mentions], those that mention the user or all members. */
    fun unreadCount(space: Space, user: User, mentions: Boolean = false): Int {
        val read = space.lastRead[user.id] ?: Instant.EPOCH
        return spaceMessages(space).count {
            !it.deleted && it.parentId == null && it.senderId != user.id && it.created.isAfter(read) &&
                it.category in setOf("chat", "idea", "task") && (!mentions || it.content.optJSONArray("mentions")?.let { m ->
                    (0 until m.length()).map(m::getJSONObject).any { x -> x.optString("id") == user.id || x.optString("type") == "all_members" }
                } == true)
        }
    }

    // ---- JSON -----------------------------------------------------------------------------------

    fun userJson(u: User): JSONObject = JSONObject()
        .put("_id", u.id)
        .put("username", u.username)
        .put("displayname", u.displayName)
        .put("picture_url", u.pictureUrl ?: JSONObject.NULL)
        .put("type", u.type)
        .put("phone_numbers", JSONArray())
        .put("emails", JSONArray().put(JSONObject().put("value", u.username).put("primary", true)))

    /** The short form that messages and events carry as their sender. */
    fun senderJson(userId: String): JSONObject {
        val u = users[userId]
        return JSONObject().put("_id", userId).put("type", u?.type ?: "user")
            .put("username", u?.username ?: "").put("displayname", u?.displayName ?: "")
            .put("picture_url", u?.pictureUrl ?: JSONObject.NULL)
    }

    fun memberJson(m: Member): JSONObject {
        val u = users[m.userId]
        return JSONObject()
            .put("member", m.userId)
            .put("_id", m.userId)
            .put("memberType", u?.memberType ?: "userId")
            .put("type", u?.type ?: "user")
            .put("role", m.role)
            .put("joinTime", iso(m.joinTime))
            .put("username", u?.username ?: "")
            .put("displayname", u?.displayName ?: "")
            .put("picture_url", u?.pictureUrl ?: JSONObject.NULL)
            .put("phone_numbers", JSONArray())
    }

    fun spaceJson(s: Space, viewer: User?, links: Links): JSONObject {
        val last = spaceMessages(s).filter { !it.deleted && it.parentId == null && it.category != "meeting" }
            .maxByOrNull { it.created }
        val read = viewer?.let { s.lastRead[it.id] }
        return JSONObject()
            .put("_id", s.id)
            .put("type", s.type)
            .put("title", s.title)
            .put("status", s.status)
            .put("role", viewer?.let { s.members[it.id]?.role } ?: JSONObject.NULL)
            .put("cid", s.ownerId)
            .put("restrict", JSONArray())
            .put("members", JSONArray(s.members.values.map { memberJson(it) }))
            .put("settings", JSONObject(s.settings.toString()))
            .put("created", iso(s.created))
            .put("modified", iso(s.modified))
            .put("lastUpdateTime", iso(maxOf(s.modified, last?.modified ?: s.modified)))
            .put("lastMessage", last?.let { messageJson(it, links) } ?: JSONObject.NULL)
            .put("lastMessageId", last?.id ?: JSONObject.NULL)
            .put("messagesLastReadTime", read?.let { iso(it) } ?: JSONObject.NULL)
            .put("unreadMessagesCount", viewer?.let { unreadCount(s, it) } ?: 0)
            .put("unreadMentionsCount", viewer?.let { unreadCount(s, it, mentions = true) } ?: 0)
            .put("isPinned", viewer != null && viewer.id in s.pinned)
            .put("notification", viewer == null || viewer.id !in s.muted)
            .put("activeMeetingId", s.activeMeetingId ?: JSONObject.NULL)
    }

    fun messageJson(m: Message, links: Links): JSONObject {
        val content = JSONObject(m.content.toString())
        content.optJSONArray("data")?.let { data ->
            for (i in 0 until data.length()) {
                val file = data.optJSONObject(i) ?: continue
                val key = file.optString("fileId")
                if (key.isNotEmpty() && files.containsKey(key)) file.put("path", links.download(key))
                val thumb = file.optString("thumbnailFile")
                if (thumb.isNotEmpty() && files.containsKey(thumb)) file.put("thumbnailUrl", links.download(thumb))
            }
        }
        val json = JSONObject()
            .put("_id", m.id)
            .put("topicId", m.topicId)
            .put("category", m.category)
            .put("created", iso(m.created))
            .put("modified", iso(m.modified))
            .put("sender", senderJson(m.senderId))
            .put("content", content)
            .put("status", if (m.deleted) -1 else 0)
            .put("deleted", m.deleted)
        spaces[m.topicId]?.let { json.put("topicType", it.type).put("topicTitle", it.title) }
        if (m.category == "idea" || m.category == "task") {
            json.put("chatCount", messages.values.count { it.parentId == m.id && !it.deleted })
        }
        m.parentId?.let { pid ->
            val parent = messages[pid]
            json.put("parentMsg", JSONObject().put("_id", pid)
                .put("category", parent?.category ?: JSONObject.NULL)
                .put("bodyText", parent?.content?.optString("bodyText") ?: JSONObject.NULL))
        }
        return json
    }

    /** Page envelope of the list endpoints: data, from, to, total and the page links. */
    fun page(items: List<JSONObject>, from: Int, total: Int, next: String?, previous: String? = null): JSONObject =
        JSONObject()
            .put("data", JSONArray(items))
            .put("from", from)
            .put("to", from + items.size)
            .put("total", total)
            .put("nextPageUrl", next ?: "")
            .put("previousPageUrl", previous ?: "")

    /** Builds the addresses that responses carry (next pages, signed file links). */
    interface Links {
        fun download(fileKey: String): String
    }

    companion object {
        private val ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        fun iso(t: Instant): String = ISO.format(t)
        fun parseTime(text: String?): Instant? = text?.takeIf { it.isNotEmpty() }?.let {
            runCatching { Instant.parse(it) }.getOrNull()
                ?: runCatching { java.time.OffsetDateTime.parse(it).toInstant() }.getOrNull()
                ?: it.toLongOrNull()?.let { ms -> Instant.ofEpochMilli(ms) }
        }
    }
}
