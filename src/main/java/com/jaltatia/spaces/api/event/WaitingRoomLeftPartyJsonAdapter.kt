/*
 * Converts between WaitingRoomLeftParty and a JSON object with the keys "attendeeId" and
 * "sessionId", and maps "attendeeId" to the userId property. Reading walks the object's names once
 * and matches each against a fixed option list. It keeps each value in a local and builds the
 * party only after the object closes. Writing emits both keys in the same fixed order. Both
 * directions share one String adapter that is taken from Moshi at construction.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing [WaitingRoomLeftParty] entities.
 */
class WaitingRoomLeftPartyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaitingRoomLeftParty>() {
    /**
     * selectName returns 0 for "attendeeId" and 1 for "sessionId", and the when branches below
     * rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeId", "sessionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "userId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomLeftParty)"

    override fun fromJson(reader: JsonReader): WaitingRoomLeftParty {
        var userId: String? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws at once instead of leaving the local null; a repeated key
                // overwrites the earlier value.
                0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "attendeeId", reader)
                1 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, so missingProperty reports both the
        // property name and the JSON key.
        return WaitingRoomLeftParty(
            userId = userId ?: throw Util.missingProperty("userId", "attendeeId", reader),
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomLeftParty?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeeId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.endObject()
    }
}
