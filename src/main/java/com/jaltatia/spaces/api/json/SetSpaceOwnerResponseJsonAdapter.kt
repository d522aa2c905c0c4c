/*
 * Reads and writes SetSpaceOwnerResponse as a JSON object holding one required string, cid, read
 * and written through Moshi's String adapter. Unknown keys are skipped name and value alike, and a
 * repeated cid overwrites the earlier one. A missing cid or an explicit null fails through Moshi's
 * data-exception helpers. Writing emits cid alone and refuses a null response.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [SetSpaceOwnerResponse].
 */
class SetSpaceOwnerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetSpaceOwnerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cid")

    /**
     * The capacity 43 matches the result exactly: 21 characters for the prefix and its
     * parenthesis, 21 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("SetSpaceOwnerResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SetSpaceOwnerResponse {
        var cid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cid", "cid", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SetSpaceOwnerResponse(
            cid ?: throw Util.missingProperty("cid", "cid", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SetSpaceOwnerResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cid")
        stringAdapter.toJson(writer, value.cid)
        writer.endObject()
    }
}
