/*
 * Maps the Pong payload object {"requestId": ...} to PongJson and back, requiring a non-null
 * requestId and ignoring any other keys. Reading loops over names until the object ends and only
 * then builds the value. Writing emits that single key.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * @see PongJson
 */
class PongJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PongJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PongJson {
        var requestId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        // A requestId that is present but null fails here and reports the reader's
                        // JSON path.
                        throw Util.unexpectedNull("requestId", "requestId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing requestId throws missingProperty; if the key repeats, the last value read is
        // kept.
        return PongJson(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PongJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }

    /**
     * The capacity of 30 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(PongJson)") }
}
