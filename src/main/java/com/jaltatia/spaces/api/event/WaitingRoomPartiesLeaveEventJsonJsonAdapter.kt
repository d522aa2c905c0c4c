/*
 * Reads and writes WaitingRoomPartiesLeaveEventJson as an object with the keys "topicId" and
 * "content". The topic uses a String adapter. The content is delegated to the adapter Moshi
 * resolves for WaitingRoomPartiesLeaveContent, so one call parses the whole nested payload down to
 * each left party. Both values are collected in locals during the name loop, and their presence is
 * checked only after endObject.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing [WaitingRoomPartiesLeaveEventJson] entity.
 */
class WaitingRoomPartiesLeaveEventJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaitingRoomPartiesLeaveEventJson>() {
    /**
     * Index 0 is "topicId" and index 1 is "content", which matches the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "topicId"
    )

    private val waitingRoomPartiesLeaveContentAdapter: JsonAdapter<WaitingRoomPartiesLeaveContent> =
        moshi.adapter(
            WaitingRoomPartiesLeaveContent::class.java,
            emptySet(),
            "content"
        )

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomPartiesLeaveEventJson)"

    override fun fromJson(reader: JsonReader): WaitingRoomPartiesLeaveEventJson {
        var topicId: String? = null
        var content: WaitingRoomPartiesLeaveContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                // The content adapter consumes the whole nested object, so the reader is back at
                // this level for the next name.
                1 -> content = waitingRoomPartiesLeaveContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the entire value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"topicId":"t","content":{"attendeesList":[]}} gives topicId "t" with an empty
        // attendee set; without "content", missingProperty is thrown.
        return WaitingRoomPartiesLeaveEventJson(
            topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomPartiesLeaveEventJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order topicId then content, and the content is written
        // through its own adapter.
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value.topicId)
        writer.name("content")
        waitingRoomPartiesLeaveContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
