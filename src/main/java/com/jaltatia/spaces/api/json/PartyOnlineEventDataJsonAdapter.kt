/*
 * Reads and writes PartyOnlineEventData as a JSON object with the keys topicId, sender and
 * content, passing each value to an adapter obtained once from the Moshi instance given to the
 * constructor. Reading makes one pass over the object and matches each key against a fixed options
 * table. Each decoded value goes into a nullable local, and the object is built only after
 * endObject, when all three values must be present. Writing emits the same three keys in a fixed
 * order and never writes a null object.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartyOnlineEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PartyOnlineEventData>() {
    /**
     * Each name's position in this table is the number that selectName returns, and the when
     * branches in fromJson depend on it. Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "sender", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "topicId")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "sender")

    private val partyOnlineContentAdapter: JsonAdapter<PartyOnlineContent> =
            moshi.adapter(PartyOnlineContent::class.java, emptySet(), "content")

    /**
     * The capacity of 42 is the exact length of the result: 21 characters for the prefix, 20 for
     * the type name and 1 for the closing paren.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PartyOnlineEventData").append(')')
    }

    override fun fromJson(reader: JsonReader): PartyOnlineEventData {
        var topicId: String? = null
        var sender: User? = null
        var content: PartyOnlineContent? = null
        reader.beginObject()
        // If a key appears twice in the input, the later value overwrites the earlier one. An
        // explicit JSON null for any known key fails at once and is not treated as an absent key.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                        "topicId", reader)
                1 -> sender = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender",
                    "sender", reader)
                2 -> content = partyOnlineContentAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PartyOnlineEventData(
            topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PartyOnlineEventData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("sender")
        userAdapter.toJson(writer, value.sender)
        writer.name("content")
        partyOnlineContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
