/*
 * Reads and writes NotifyRequest as a JSON object with one required "notify" key, whose value goes
 * to the NotifyPayload adapter from Moshi. Unknown keys are skipped on read, and a missing or null
 * "notify" throws instead of producing a request.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notify")

    private val notifyPayloadAdapter: JsonAdapter<NotifyPayload> =
        moshi.adapter(NotifyPayload::class.java, emptySet(), "notify")

    /**
     * Capacity 35 is the exact length of the result: 21 characters of prefix, 13 of the type name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NotifyRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NotifyRequest {
        var notify: NotifyPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "notify" key overwrites the earlier value, so the last one wins;
                    // an explicit JSON null throws at once.
                    notify = notifyPayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notify", "notify",
                        reader
                    )
                    continue
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        return NotifyRequest(
            notify = notify ?: throw Util.missingProperty("notify", "notify", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NotifyRequest?) {
        // Null is rejected here; to write null, callers must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notify")
        notifyPayloadAdapter.toJson(writer, value.notify)
        writer.endObject()
    }
}
