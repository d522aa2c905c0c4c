/*
 * Converts MaxVideoResolution to and from a JSON string through the enum's toString and
 * fromString. An unrecognised string reads as null instead of failing.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class MaxVideoResolutionJsonAdapter : JsonAdapter<MaxVideoResolution?>() {
    override fun fromJson(reader: JsonReader): MaxVideoResolution? {
        // Any non-string token, including a JSON null, throws.
        if (reader.peek() != JsonReader.Token.STRING)
            throw JsonDataException("Expected a string but was ${reader.peek()} at path ${reader.path}")

        return MaxVideoResolution.fromString(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: MaxVideoResolution?) {
        // A null value is written as JSON null.
        writer.value(value?.toString())

    }
}
