/*
 * Converts CallInfo to and from a JSON object whose only known key, callId, must hold a non-null
 * string; any other keys are skipped. Reading fails with unexpectedNull for an explicit null and
 * with missingProperty when the key is absent. Writing always emits callId.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

/**
 * Generated from [CallInfo].
 */
class CallInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CallInfo>() {

    private val options = JsonReader.Options.of(
        "callId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "callId")

    /**
     * A capacity of 30 is the exact length of GeneratedJsonAdapter(CallInfo).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CallInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CallInfo {
        var callId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If callId appears more than once, the last value wins.
                0 -> callId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callId", "callId",
                            reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after endObject, so it tests whether the key appeared anywhere in
        // the object.
        return CallInfo(
            callId = callId ?: throw Util.missingProperty("callId", "callId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callId")
        stringAdapter.toJson(writer, value.callId)
        writer.endObject()
    }
}
