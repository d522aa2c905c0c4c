/*
 * Reads and writes LocationCalendar as a JSON object with optional location and type string
 * members. Unknown names are skipped, and a listed member may be absent or null, which leaves that
 * property null. Writing passes both members to the delegate in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@kotlin.Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST"
)
class LocationCalendarJsonAdapter(moshi: Moshi) : JsonAdapter<LocationCalendar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("location", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "location")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LocationCalendar").append(')')
    }

    override fun fromJson(reader: JsonReader): LocationCalendar {
        var location: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check, so both "location": null and a missing member yield a
                // null property, and a repeated name keeps the last value.
                0 -> location = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LocationCalendar(
            location = location,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationCalendar?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("location")
        // A null property is passed on to the delegate adapter, and the writer's serializeNulls
        // setting decides whether the name and null appear in the output.
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
