/*
 * Reads and writes an online event's content as a JSON object with two required string keys,
 * "sessionId" and "role". fromJson accepts them in any order and skips unknown keys. Only after
 * the object closes does it check that each key arrived.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomPartyOnlineEventContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomPartyOnlineEventContent>() {
    /**
     * selectName returns 0 for "sessionId", 1 for "role" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "role")

    /**
     * A single String adapter serves both sessionId and role, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "sessionId")

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomPartyOnlineEventContent)"

    override fun fromJson(reader: JsonReader): WaitingRoomPartyOnlineEventContent {
        var sessionId: String? = null
        var role: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId", reader)
                // For {"role":"host","sessionId":"a"} this branch runs first and the sessionId
                // branch second; the order of keys does not change the result.
                1 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The sessionId check runs first, so when both keys are absent, the error names sessionId.
        return WaitingRoomPartyOnlineEventContent(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaitingRoomPartyOnlineEventContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.endObject()
    }
}
