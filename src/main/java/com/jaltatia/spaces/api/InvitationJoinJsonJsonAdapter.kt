/*
 * Converts InvitationJoinJson to and from a JSON object with "attendeeInfo" and "topic" members.
 * Each member is handled by a nested adapter taken from the same Moshi instance at construction.
 * fromJson accepts the members in any order, keeps the last value seen for each key and skips
 * unknown keys. It checks that both members are present only after the object is closed. toJson
 * always writes attendeeInfo before topic.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationJoinJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitationJoinJson>() {
    /**
     * selectName returns 0 for "attendeeInfo", 1 for "topic" and -1 for any other name, and the
     * when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeInfo",
            "topic")

    private val invitationAttendeeAdapter: JsonAdapter<InvitationAttendee> =
            moshi.adapter<InvitationAttendee>(InvitationAttendee::class.java, emptySet(),
            "attendeeInfo")

    private val invitationTopicAdapter: JsonAdapter<InvitationTopic> =
            moshi.adapter<InvitationTopic>(InvitationTopic::class.java, emptySet(), "topic")

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): InvitationJoinJson {
        var attendeeInfo: InvitationAttendee? = null
        var topic: InvitationTopic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The nested adapter consumes the whole sub-object, and a JSON null here fails at
                // once rather than being reported as missing.
                0 -> attendeeInfo = invitationAttendeeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attendeeInfo", "attendeeInfo", reader)
                1 -> topic = invitationTopicAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topic", "topic", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The properties are checked in order, so when both are absent the error names
        // attendeeInfo.
        return InvitationJoinJson(
                attendeeInfo = attendeeInfo ?: throw Util.missingProperty("attendeeInfo",
                        "attendeeInfo", reader),
                topic = topic ?: throw Util.missingProperty("topic", "topic", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationJoinJson?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeeInfo")
        invitationAttendeeAdapter.toJson(writer, value.attendeeInfo)
        writer.name("topic")
        invitationTopicAdapter.toJson(writer, value.topic)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("InvitationJoinJson").append(')')
    }
}
