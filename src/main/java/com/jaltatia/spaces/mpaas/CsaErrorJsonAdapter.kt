/*
 * Converts JSON objects with "additionalData" and "error" keys to CsaError and back through Moshi.
 * Reading makes one pass over the keys, dispatches on each key's index in the options table to the
 * matching field adapter and skips unknown keys. Only error is required, and that is checked after
 * the whole object has been scanned. Writing emits both keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CsaErrorJsonAdapter(moshi: Moshi) : JsonAdapter<CsaError>() {
    private val options: JsonReader.Options? = JsonReader.Options.of("additionalData", "error")
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "additionalData")
    /**
     * Types.newParameterizedType builds the List<ErrorTriplet> type, so Moshi resolves a list
     * adapter that converts each element with the ErrorTriplet adapter.
     */
    private val listOfErrorTripletAdapter: JsonAdapter<List<ErrorTriplet>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ErrorTriplet::class.java), emptySet(), "error")
    override fun toString(): String {
        val sb = StringBuilder(30)
        sb.append("GeneratedJsonAdapter(").append("CsaError").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CsaError? {
        var additionalData: Any? = null
        var error: List<ErrorTriplet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->  {
                    // There is no null check: additionalData may be any JSON value, including
                    // null, and stays null when the key is absent.
                    additionalData = nullableAnyAdapter.fromJson(reader)
                }
                1 ->  {
                    error = listOfErrorTripletAdapter.fromJson(reader)
                    // Unlike additionalData, a JSON null for error fails immediately; an absent
                    // key is caught below at construction.
                    if (error == null) {
                        throw Util.unexpectedNull("error", "error", reader)
                    }
                }
            }
        }
        reader.endObject()
        return CsaError(
            additionalData = additionalData,
            error = error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CsaError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("additionalData")
        nullableAnyAdapter.toJson(writer, value.additionalData)
        writer.name("error")
        listOfErrorTripletAdapter.toJson(writer, value.error)
        writer.endObject()
    }

}
