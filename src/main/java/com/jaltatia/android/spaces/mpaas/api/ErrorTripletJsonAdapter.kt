/*
 * Reads and writes ErrorTriplet as a JSON object. errorCode is required and must not be null.
 * errorMsg and displayMsg are nullable, so both an absent key and an explicit JSON null leave them
 * null. Unknown keys are skipped. toJson writes all three names in a fixed order and passes the
 * message values through the nullable string adapter.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ErrorTriplet] class.
 */
internal class ErrorTripletJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorTriplet>() {
    /**
     * Index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorMsg", "displayMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errorCode")
    /**
     * A single nullable String adapter serves both errorMsg and displayMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMsg")

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(ErrorTriplet)").toString()

    override fun fromJson(reader: JsonReader): ErrorTriplet {
        reader.beginObject()
        var errorCode: Int? = null
        var errorMsg: String? = null
        var displayMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Only errorCode rejects JSON null, because an Int field cannot hold it.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
                // A null result is stored as is; if the key repeats, the last value wins.
                1 -> errorMsg = nullableStringAdapter.fromJson(reader)
                2 -> displayMsg = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only a missing errorCode throws; message fields never seen stay null.
        return ErrorTriplet(
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            errorMsg = errorMsg,
            displayMsg = displayMsg
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorTriplet?) {
        // Null input throws rather than writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value_.errorCode)
        writer.name("errorMsg")
        nullableStringAdapter.toJson(writer, value_.errorMsg)
        writer.name("displayMsg")
        nullableStringAdapter.toJson(writer, value_.displayMsg)
        writer.endObject()
    }
}
