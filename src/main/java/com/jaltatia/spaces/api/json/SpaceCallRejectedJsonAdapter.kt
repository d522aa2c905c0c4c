/*
 * Converts SpaceCallRejected to and from a JSON object with four keys, delegating strings, the
 * sender and the Instant to adapters fetched once from Moshi. fromJson accepts keys in any order
 * and skips unknown ones. An explicit null fails on the spot, and an absent key fails once the
 * object is closed. No parameter is treated as defaulted, so it always calls the constructor
 * directly, and toJson writes all four keys in the order of options.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class SpaceCallRejectedJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallRejected>() {
    /**
     * Key order sets the indexes 0 to 3 that selectName returns to the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId",
            "spaceCallId",
            "sender",
            "created")

    /**
     * Shared by topicId and spaceCallId, since both are Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "topicId")

    private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> = moshi.adapter(LoganUserInfo::class.java,
            emptySet(), "sender")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "created")

    override fun toString(): String {
        // Capacity 39 is the exact length: 21 for GeneratedJsonAdapter(, 17 for the class name, 1
        // for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("SpaceCallRejected").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpaceCallRejected {
        reader.beginObject()
        var topicId: String? = null
        var spaceCallId: String? = null
        var sender: LoganUserInfo? = null
        var created: Instant? = null
        // The locals start null so that after the loop null means the key never appeared; a
        // repeated key simply overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topicId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                1 -> spaceCallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("spaceCallId", "spaceCallId", reader)
                2 -> sender = loganUserInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sender", "sender", reader)
                3 -> created = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is left unread by selectName, so it is skipped first, then
                    // its value, whatever its shape.
                    reader.skipValue()
                }
            }
        }
        // Validation happens only after the closing brace is consumed, and missingProperty reports
        // the first absent key in parameter order.
        reader.endObject()
        return SpaceCallRejected(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallRejected?) {
        // A null input throws NullPointerException instead of writing JSON null; wrapping with
        // nullSafe() handles that case before this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("spaceCallId")
        stringAdapter.toJson(writer, value_.spaceCallId)
        writer.name("sender")
        loganUserInfoAdapter.toJson(writer, value_.sender)
        writer.name("created")
        instantAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
