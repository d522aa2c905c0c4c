/*
 * Converts CalendarX to and from JSON objects with the keys "id" and "name". The id must be
 * present and non-null, while name may be absent or null. Reading gathers both keys in any order
 * before building the object, and writing always emits id first and then name.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter
 * This class enables converting the model to/from JSON.
 */
internal class CalendarXJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CalendarX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name")
    /**
     * JSON adapter for String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * JSON adapter for nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CalendarX {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null id throws at once, whereas a missing id is caught only when
                    // CalendarX is built below.
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CalendarX(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * A capacity of 31 is the exact length: 21 prefix characters, 9 for CalendarX and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("CalendarX").append(')')
    }
}
