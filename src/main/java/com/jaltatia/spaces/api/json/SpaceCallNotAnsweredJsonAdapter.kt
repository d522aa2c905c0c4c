/*
 * Converts SpaceCallNotAnswered to and from a JSON object with the keys topicId, spaceCallId,
 * sender and created. The nested adapters are looked up once from the given Moshi at construction,
 * and every call reuses them, since the adapter holds no per-call state. fromJson walks the object
 * key by key, passes each value to the matching nested adapter and skips unknown keys. It builds
 * the result only after the loop, so all four keys must be present with non-null values. toJson
 * writes the same four keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

@Suppress("unused")
class SpaceCallNotAnsweredJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallNotAnswered>() {
    /**
     * The position of each name here is the branch number selectName returns in fromJson, so
     * reordering this list requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId",
        "spaceCallId",
        "sender",
        "created")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "topicId")

    private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> =
        moshi.adapter(LoganUserInfo::class.java, emptySet(), "sender")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "created")

    /**
     * The capacity 42 is the exact length of the result: 21 characters for the prefix, 20 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SpaceCallNotAnswered").append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceCallNotAnswered {
        var topicId: String? = null
        var spaceCallId: String? = null
        var sender: LoganUserInfo? = null
        var created: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears more than once overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is only caught after the
                // loop.
                0 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                    "topicId", reader)
                1 -> spaceCallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceCallId", "spaceCallId", reader)
                2 -> sender = loganUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender", reader)
                3 -> created = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated in order, so when several keys are absent the error names the
        // first missing one among topicId, spaceCallId, sender and created.
        return SpaceCallNotAnswered(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallNotAnswered?) {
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
