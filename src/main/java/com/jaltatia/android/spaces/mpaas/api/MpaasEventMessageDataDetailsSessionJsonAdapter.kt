/*
 * Moshi JSON adapter for a session details object holding one id string. fromJson reads an object,
 * keeps the value under "id", skips every other name and fails if id is null or absent. toJson
 * writes the value back as an object with a single "id" field.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MpaasEventMessageDataDetailsSessionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MpaasEventMessageDataDetailsSession>() {
    /**
     * The name is pre-encoded, so selectName returns 0 for "id" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("MpaasEventMessageDataDetailsSession")
            append(')')
        }

    override fun fromJson(reader: JsonReader): MpaasEventMessageDataDetailsSession {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, separately from the missing-property
                // error raised after the loop when "id" never appears.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "id" occurs twice, the later value wins, because each match overwrites the variable.
        return MpaasEventMessageDataDetailsSession(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MpaasEventMessageDataDetailsSession?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
