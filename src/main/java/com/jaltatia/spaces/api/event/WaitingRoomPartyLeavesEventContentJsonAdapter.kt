/*
 * Reads and writes a party-leave event's content as a JSON object with one required "sessionId"
 * string. fromJson walks the object's keys and builds the content only after the object closes,
 * while toJson always writes that single key.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomPartyLeavesEventContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomPartyLeavesEventContent>() {
    /**
     * selectName returns index 0 for "sessionId" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "sessionId")

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomPartyLeavesEventContent)"

    override fun fromJson(reader: JsonReader): WaitingRoomPartyLeavesEventContent {
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once rather than leaving sessionId unset,
                // and if the key repeats, the last value wins.
                0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
                        "sessionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, sessionId is still null, so this throws a missing-property
        // error instead of building the content.
        return WaitingRoomPartyLeavesEventContent(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaitingRoomPartyLeavesEventContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
