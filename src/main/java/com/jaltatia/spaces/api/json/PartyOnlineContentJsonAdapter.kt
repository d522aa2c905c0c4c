/*
 * Converts PartyOnlineContent to and from JSON through Moshi delegate adapters created once per
 * adapter instance. fromJson reads keys in any order into nullable locals and records in a bitmask
 * which defaulted flags appeared. It then calls the cached default-arguments constructor, while
 * toJson writes all eight fields in a fixed order. Missing required fields and explicit JSON nulls
 * both raise errors.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class PartyOnlineContentJsonAdapter(moshi: Moshi) : JsonAdapter<PartyOnlineContent>() {

    /**
     * The order of these names fixes the indices selectName returns, so the when branches in
     * fromJson must be kept in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offline", "idle", "desktop", "mediaSession", "role",
        "subscribeTime", "joinedSessionIds", "sessionId")

    /**
     * Shared by offline, idle and desktop, and stringAdapter below is likewise reused for role and
     * sessionId.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(kotlin.Boolean::class.java,
        emptySet(), "offline")

    private val mediaSessionDataAdapter: JsonAdapter<MediaSessionData> =
            moshi.adapter(MediaSessionData::class.java, emptySet(), "mediaSession")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "role")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "subscribeTime")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "joinedSessionIds")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PartyOnlineContent").append(')')
    }

    /**
     * Looked up on the first fromJson call and reused afterwards; volatile so other threads see
     * the stored value, while concurrent first calls may each look it up and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PartyOnlineContent>? = null


    override fun fromJson(reader: JsonReader): PartyOnlineContent {
        var offline: Boolean? = false
        var idle: Boolean? = false
        var desktop: Boolean? = false
        var mediaSession: MediaSessionData? = null
        var role: String? = null
        var subscribeTime: Instant? = null
        var joinedSessionIds: List<String>? = null
        var sessionId: String? = null
        // All bits start set, meaning every defaultable parameter takes its default; bits 0, 1 and
        // 2 are cleared when offline, idle and desktop are read. Example: input carrying only idle
        // gives -1 with bit 1 cleared, which is -3, so offline and desktop fall back to false.
        var mask0 = -1
        reader.beginObject()
        // Keys may arrive in any order, and if a key repeats, its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    offline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offline", "offline", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    idle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idle", "idle", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    desktop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desktop", "desktop", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // No mask bit here, because mediaSession and the fields after it have no
                    // default, so their absence is caught at the constructor call.
                    mediaSession = mediaSessionDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSession", "mediaSession", reader)
                }
                4 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                5 -> subscribeTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeTime", "subscribeTime", reader)
                6 -> joinedSessionIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinedSessionIds", "joinedSessionIds", reader)
                7 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is the Kotlin default-arguments constructor: the eight properties, then the int
        // mask, then the marker type, so it must match PartyOnlineContent's parameter list.
        val localConstructor: Constructor<PartyOnlineContent> = constructorRef ?: PartyOnlineContent::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, MediaSessionData::class.java, String::class.java, Instant::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required values are checked only after the whole object is read, so any key left unset
        // throws missingProperty. The false placeholders for unset flags are ignored because their
        // mask bits stay set.
        return localConstructor.newInstance(
                offline,
                idle,
                desktop,
                mediaSession ?: throw Util.missingProperty("mediaSession", "mediaSession", reader),
                role ?: throw Util.missingProperty("role", "role", reader),
                subscribeTime ?: throw Util.missingProperty("subscribeTime", "subscribeTime", reader),
                joinedSessionIds ?: throw Util.missingProperty("joinedSessionIds", "joinedSessionIds", reader),
                sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                mask0,
                 /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: PartyOnlineContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including flags still at false, so the output always carries all
        // eight keys.
        writer.beginObject()
        writer.name("offline")
        booleanAdapter.toJson(writer, value.offline)
        writer.name("idle")
        booleanAdapter.toJson(writer, value.idle)
        writer.name("desktop")
        booleanAdapter.toJson(writer, value.desktop)
        writer.name("mediaSession")
        mediaSessionDataAdapter.toJson(writer, value.mediaSession)
        writer.name("role")
        stringAdapter.toJson(writer, value.role)
        writer.name("subscribeTime")
        instantAdapter.toJson(writer, value.subscribeTime)
        writer.name("joinedSessionIds")
        listOfStringAdapter.toJson(writer, value.joinedSessionIds)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }
}
