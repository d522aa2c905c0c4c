/*
 * Reads and writes GetCallsResult as a JSON object with the single key calls. The list is
 * delegated to a Moshi adapter for List<CallInfo>, and any other key is skipped. Reading requires
 * calls: both an explicit null and an absent key throw.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCallsResultJsonAdapter(moshi: Moshi) : JsonAdapter<GetCallsResult>() {

    /**
     * Index 0 of this table is the calls branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calls")

    /**
     * The list type is built at runtime because a plain Class cannot carry the CallInfo element
     * type.
     */
    private val listOfCallInfoAdapter: JsonAdapter<List<CallInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CallInfo::class.java),
            emptySet(), "calls")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GetCallsResult").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCallsResult {
        var calls: List<CallInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws rather than falling back to the empty-list default.
                0 -> calls = listOfCallInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calls", "calls", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor default listOf() is never used here; an absent calls key throws
        // missingProperty.
        return GetCallsResult(
                calls = calls ?: throw Util.missingProperty("calls", "calls", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GetCallsResult?) {
        // Null is rejected; nullSafe() is needed to write nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("calls")
        listOfCallInfoAdapter.toJson(writer, value.calls)
        writer.endObject()
    }
}
