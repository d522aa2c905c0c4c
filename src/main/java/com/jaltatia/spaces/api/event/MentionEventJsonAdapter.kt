/*
 * Converts MentionEvent to and from JSON with Moshi. fromJson reads the object key by key and
 * matches each name against the options table by index. It hands each value to the adapter for its
 * type, and builds the event only after the object closes, failing on any missing or null field.
 * toJson writes the six keys in a fixed order with the same adapters. A single string adapter
 * serves all three string fields.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

internal class MentionEventJsonAdapter(moshi: Moshi) : JsonAdapter<MentionEvent>() {
    /**
     * The position of each name in this list, 0 to 5, is the branch number that selectName returns
     * in fromJson, so reordering names here changes which field each key fills.
     */
    private val options = JsonReader.Options.of("_id", "sender", "topicId",
            "category", "created", "content")

    /**
     * Shared by messageId, topicId and category, since all three are plain non-null strings.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "messageId")

    private val loganUserInfoAdapter = moshi.adapter<LoganUserInfo>(LoganUserInfo::class.java,
            emptySet(), "sender")

    private val instantAdapter = moshi.adapter<Instant>(Instant::class.java, emptySet(), "created")

    private val mentionContentAdapter = moshi.adapter<MentionContent>(MentionContent::class.java,
            emptySet(), "content")

    override fun toString(): String {
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(").append("MentionEvent").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): MentionEvent {
        // Locals start as null so an absent key can be told apart from a present one; a key that
        // appears twice keeps its last value.
        var messageId: String? = null
        var sender: LoganUserInfo? = null
        var topicId: String? = null
        var category: String? = null
        var created: Instant? = null
        var content: MentionContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once, and the error names both the
                    // Kotlin property and the JSON key, for example messageId and _id.
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageId", "_id", reader)
                }
                1 -> {
                    sender = loganUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sender", "sender", reader)
                }
                2 -> {
                    topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "topicId", "topicId", reader)
                }
                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "category", reader)
                }
                4 -> {
                    created = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "created", "created", reader)
                }
                5 -> {
                    content = mentionContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unmatched key's value as well, so the reader is left on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the whole object is read, so a missing key is
        // reported whatever order the keys came in.
        reader.endObject()
        // The checks run in constructor order, so the first absent field is the one reported:
        // input lacking both _id and content fails on messageId.
        return MentionEvent(
                messageId = messageId ?: throw Util.missingProperty("messageId", "_id",
                        reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MentionEvent?) {
        // Null is refused rather than written as JSON null; callers who want null written must
        // wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // messageId is written under the _id key that fromJson expects, so the output can be read
        // back by this adapter.
        writer.name("_id")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("sender")
        loganUserInfoAdapter.toJson(writer, value.sender)
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)

        writer.name("created")
        instantAdapter.toJson(writer, value.created)

        writer.name("content")
        mentionContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
