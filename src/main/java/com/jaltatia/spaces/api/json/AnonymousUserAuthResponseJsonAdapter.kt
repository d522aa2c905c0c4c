/*
 * Converts between AnonymousUserAuthResponse and a JSON object of the form {"token": ...} using
 * Moshi's streaming reader and writer. fromJson matches each key against a prebuilt option list,
 * reads the single string through a shared String adapter, and builds the response only after the
 * object closes. toJson writes the same one key back.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.AnonymousUserAuthResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnonymousUserAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnonymousUserAuthResponse>() {
    /**
     * selectName returns index 0 for the key token and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "token"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AnonymousUserAuthResponse)"

    override fun fromJson(reader: JsonReader): AnonymousUserAuthResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for token throws here, before the object ends, so an explicit null
                // and an absent key raise different errors.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnonymousUserAuthResponse(
            token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnonymousUserAuthResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
