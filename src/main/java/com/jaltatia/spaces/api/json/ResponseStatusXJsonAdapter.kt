/*
 * Reads and writes ResponseStatusX with Moshi, using one nullable String adapter for all three
 * fields. A missing key and an explicit JSON null both leave the property null, so fromJson raises
 * no error for absent values. toJson writes JSON null for a null field instead of leaving the key
 * out.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseStatusXJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseStatusX>() {
    /**
     * Index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "response",
        "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "time")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ResponseStatusX").append(')')
    }

    override fun fromJson(reader: JsonReader): ResponseStatusX {
        var time: String? = null
        var response: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = nullableStringAdapter.fromJson(reader)
                1 -> response = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseStatusX(
            time = time,
            response = response,
            status = status
        )
    }

    /**
     * Only a null object is rejected; null fields inside it are written.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseStatusX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)
        writer.name("response")
        nullableStringAdapter.toJson(writer, value_.response)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
