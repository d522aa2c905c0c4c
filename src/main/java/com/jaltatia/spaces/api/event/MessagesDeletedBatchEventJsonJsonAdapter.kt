/*
 * Converts MessagesDeletedBatchEventJson to and from a JSON object with the keys topicId and
 * content. Each value is handled by an adapter obtained from the supplied Moshi instance at
 * construction. Reading matches keys against a prebuilt options table and keeps the last value
 * seen for each key. It skips unknown keys and fails if either key is absent or holds null.
 * Writing emits both keys in a fixed order and rejects a null event.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see MessagesDeletedBatchEventJson
 */
class MessagesDeletedBatchEventJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagesDeletedBatchEventJson>() {
    /**
     * Selection indices follow this order: 0 is topicId and 1 is content.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("topicId", "content")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "topicId")

    private val deletedMessagesContentAdapter: JsonAdapter<DeletedMessagesContent> =
            moshi.adapter(DeletedMessagesContent::class.java, emptySet(), "content")

    override fun toString(): String {
        return StringBuilder(51)
                .append("GeneratedJsonAdapter(")
                .append("MessagesDeletedBatchEventJson")
                .append(')')
                .toString()
    }

    @Suppress("LongMethod", "TooGenericExceptionThrown", "SwallowedException")
    override fun fromJson(reader: JsonReader): MessagesDeletedBatchEventJson {
        var topicId: String? = null
        var content: DeletedMessagesContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and the key and its whole value
            // are then skipped, so extra fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> topicId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                1 -> content = deletedMessagesContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, which raises a
        // missing-property error here rather than building a partial event.
        return MessagesDeletedBatchEventJson(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MessagesDeletedBatchEventJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("content")
        deletedMessagesContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
