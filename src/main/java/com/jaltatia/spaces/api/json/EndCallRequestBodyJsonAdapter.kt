/*
 * Converts EndCallRequestBody to and from a JSON object with one required string key,
 * mediaSessionId. fromJson ignores every other key and fails if mediaSessionId is absent or null.
 * toJson writes only that key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [EndCallRequestBody].
 */
public class EndCallRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EndCallRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediaSessionId",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaSessionId")

    override fun toString(): String = "GeneratedJsonAdapter(EndCallRequestBody)"

    override fun fromJson(reader: JsonReader): EndCallRequestBody {
        reader.beginObject()
        var mediaSessionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value throws unexpectedNull immediately, while an absent key is
                    // caught only after endObject, by missingProperty.
                    mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId",
                            "mediaSessionId", reader)
                }
                -1 -> {
                    // Extra keys and their values are skipped, so unknown fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appeared more than once, the last value read is the one used.
        mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
        return EndCallRequestBody(
            mediaSessionId,
        )
    }

    override fun toJson(writer: JsonWriter, value: EndCallRequestBody?): kotlin.Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, value.mediaSessionId)
        writer.endObject()
    }
}
