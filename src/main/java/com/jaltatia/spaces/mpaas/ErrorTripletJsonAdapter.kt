/*
 * Reads and writes ErrorTriplet as a JSON object with the keys errorCode, errorMsg and displayMsg.
 * fromJson matches each key against a prebuilt name table and hands the value to an Int adapter or
 * a nullable String adapter, skipping any other key. It builds the result only after the object
 * closes. toJson always writes all three keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorTripletJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorTriplet>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * indexes 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorMsg",
            "displayMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "errorCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMsg")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ErrorTriplet").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorTriplet {
        var errorCode: Int? = null
        var errorMsg: String? = null
        var displayMsg: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for errorCode throws at once, because the code cannot be
                // null.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                1 -> errorMsg = nullableStringAdapter.fromJson(reader)
                2 -> displayMsg = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing errorCode throws here, after endObject, while a missing errorMsg or displayMsg
        // simply stays null.
        return ErrorTriplet(
                errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
                errorMsg = errorMsg,
                displayMsg = displayMsg
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorTriplet?) {
        if (value == null) {
            // Null is rejected here; callers that need null must use nullSafe() on this adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value.errorCode)
        writer.name("errorMsg")
        nullableStringAdapter.toJson(writer, value.errorMsg)
        writer.name("displayMsg")
        nullableStringAdapter.toJson(writer, value.displayMsg)
        writer.endObject()
    }
}
