/*
 * Reads and writes Attendee JSON by hand, mapping seven keys to the constructor's parameters.
 * fromJson stores each recognised value in a local and records in a bit mask which defaultable
 * properties it saw. It then calls Attendee's synthetic defaults constructor through reflection,
 * so properties that were not seen take their Kotlin defaults. The constructor is looked up once
 * and cached in a volatile field that later calls share. toJson writes the same seven keys in a
 * fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class AttendeeJsonAdapter(moshi: Moshi) : JsonAdapter<Attendee>() {
    /**
     * Key order sets the indices that selectName returns, and the when branches in fromJson match
     * them, so reordering means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "username", "displayname", "picture_url", "type", "joinTime", "mdsrvSessionId")

    /**
     * Shared by id, username, displayName and type, whose JSON nulls are rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "pictureUrl")

    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
            emptySet(), "joinTime")

    /**
     * Filled by the first fromJson call; concurrent first calls may each look up the constructor
     * and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<Attendee>? = null

    /**
     * Capacity 30 equals the result length: a 21-character prefix, the 8-character name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Attendee").append(')')
    }

    override fun fromJson(reader: JsonReader): Attendee {
        var id: String? = null
        var username: String? = null
        var displayName: String? = null
        var pictureUrl: String? = null
        var type: String? = null
        var joinTime: Instant? = null
        var mdsrvSessionId: String? = null
        // Every bit starts set, meaning use the default. Each defaultable key read clears its own
        // bit, from username at bit 1 to mdsrvSessionId at bit 6, while bit 0 for id stays set.
        // For input with only _id and type, the mask ends as 0xffffffef, so the constructor
        // defaults the other five.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _id
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id",
                            reader)
                }
                1 -> {
                    // username
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // displayname
                    displayName = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("displayName", "displayname", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // picture_url
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears bit 3, so pictureUrl becomes null rather
                    // than the default image URL.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    // type
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // joinTime
                    joinTime = nullableInstantAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    // mdsrvSessionId
                    mdsrvSessionId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructorRef: Constructor<Attendee> = this.constructorRef ?: Attendee::class.java
                .getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Instant::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // A missing _id throws only here, after the whole object is consumed; the trailing null
        // fills the marker parameter of the synthetic constructor.
        return localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "_id", reader),
                username,
                displayName,
                pictureUrl,
                type,
                joinTime,
                mdsrvSessionId,
                mask,
                null)
    }

    /**
     * Emits the seven names in the same order as options; whether null values appear depends on
     * the writer.
     */
    override fun toJson(writer: JsonWriter, value: Attendee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("displayname")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("picture_url")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("joinTime")
        nullableInstantAdapter.toJson(writer, value.joinTime)
        writer.name("mdsrvSessionId")
        nullableStringAdapter.toJson(writer, value.mdsrvSessionId)
        writer.endObject()
    }
}
