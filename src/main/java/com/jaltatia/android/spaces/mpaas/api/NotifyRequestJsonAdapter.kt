/*
 * Reads and writes the one-key wrapper object {"notify": {...}} and hands the inner object to the
 * NotifyPayload adapter looked up from Moshi. So a request fails to parse when the nested payload
 * lacks requestId or notifications. Other top-level keys are skipped, and the request is built
 * only after the outer object ends.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * @see NotifyRequest
 * @see NotifyPayload
 */
class NotifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NotifyRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("notify")
    private val notifyPayloadAdapter: JsonAdapter<NotifyPayload> = moshi.adapter(NotifyPayload::class.java,
            emptySet(), "notify")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotifyRequest {
        var notify: NotifyPayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    notify = notifyPayloadAdapter.fromJson(reader)
                    if (notify == null) {
                        // This branch catches a literal "notify": null; an absent key is reported
                        // after endObject instead.
                        throw Util.unexpectedNull("notify", "notify", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any other top-level key is skipped together with its whole value, nested
                    // objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotifyRequest(
                notify ?: throw Util.missingProperty("notify", "notify", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NotifyRequest?) {
        if (value_ == null) {
            // This adapter always writes an object, so a null request has to be handled by a
            // nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notify")
        notifyPayloadAdapter.toJson(writer, value_.notify)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(NotifyRequest)") }
}
