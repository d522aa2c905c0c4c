/*
 * Reads and writes ResultError as JSON through Moshi: fromJson scans the object's keys, collects
 * errorCode and description, skips unknown keys and then builds the object. toJson writes both
 * fields in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ResultErrorJsonAdapter(moshi: Moshi): JsonAdapter<ResultError>() {
    /**
     * Key order fixes selectName's indexes: 0 is errorCode, 1 is description, and -1 means any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "errorCode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(ResultError)")
    }

    override fun fromJson(reader: JsonReader): ResultError {
        var errorCode: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once instead of being stored.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                        "errorCode", reader)
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                -1 -> {
                    // Unknown keys are consumed along with their values so the loop can move on;
                    // for example, an extra "id": 5 is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object throws here; a repeated key keeps the last value read.
        return ResultError(
                errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResultError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value_.errorCode)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
