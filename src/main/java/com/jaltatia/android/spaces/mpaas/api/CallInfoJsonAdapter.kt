/*
 * Reads and writes CallInfo as a JSON object holding one callId string, with Moshi's String
 * adapter handling the value. Reading skips unknown names, rejects a null callId and fails if the
 * field never appears. Writing rejects a null CallInfo.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallInfo>() {
    /**
     * Index 0 from selectName is callId, and -1 is any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("callId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "callId")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CallInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CallInfo {
        var callId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for callId throws right away instead of leaving it unset.
                    callId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callId",
                            "callId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A callId that never appeared throws here, and if the name repeats, the last value wins.
        return CallInfo(
            callId = callId ?: throw Util.missingProperty("callId", "callId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callId")
        stringAdapter.toJson(writer, value_.callId)
        writer.endObject()
    }
}
