/*
 * Converts SubscribeRequest to and from a JSON object whose only known key is subscribe, and
 * passes the nested object to the SubscribePayload adapter obtained from Moshi. fromJson skips
 * unknown keys and rejects an explicit null. It fails after endObject if subscribe never appeared.
 * toJson refuses a null request unless the adapter is wrapped with nullSafe.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscribe")

    private val subscribePayloadAdapter: JsonAdapter<SubscribePayload> = moshi.adapter(SubscribePayload::class.java, emptySet(), "subscribe")

    /**
     * A capacity of 38 is exact: 21 prefix characters, 16 for SubscribeRequest and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SubscribeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribeRequest {
        var subscribe: SubscribePayload? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subscribe = subscribePayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribe", "subscribe",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so an unknown key with a
                    // structured value does not leave the reader out of step.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscribeRequest(
                subscribe = subscribe ?: throw Util.missingProperty("subscribe", "subscribe", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscribeRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("subscribe")
        subscribePayloadAdapter.toJson(writer, value.subscribe)
        writer.endObject()
    }
}
