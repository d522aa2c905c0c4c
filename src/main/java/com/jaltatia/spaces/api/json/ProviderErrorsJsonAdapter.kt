/*
 * Converts ProviderErrors to and from a JSON object with a single "code" field. fromJson reads
 * "code" through the nullable string adapter and skips every other field. An object without "code"
 * therefore yields a code of null. toJson always writes the "code" name and rejects a null
 * ProviderErrors.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderErrorsJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderErrors>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    override fun toString(): String = "GeneratedJsonAdapter(${"ProviderErrors"})"

    override fun fromJson(reader: JsonReader): ProviderErrors {
        reader.beginObject()
        var code: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for "code", its index in options, and -1 for unknown names. An
            // unknown name and its value must both be skipped to keep the reader in step.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProviderErrors(
                code = code
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProviderErrors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
