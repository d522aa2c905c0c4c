/*
 * Converts DateTimeX to and from a JSON object, using one String adapter for both fields. Reading
 * walks the object, maps each name by its options index, skips unknown keys and requires both
 * fields to be present and non-null. Writing emits dateTime then timeZone.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DateTimeXJsonAdapter(moshi: Moshi) : JsonAdapter<DateTimeX>() {
    /**
     * Positions 0 and 1 match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateTime","timeZone")

    /**
     * Shared by both fields because both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "dateTime")

    override fun toString(): String = "GeneratedJsonAdapter(DateTimeX)"

    override fun fromJson(reader: JsonReader): DateTimeX {
        var dateTime: String? = null
        var timeZone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTime",
                            "dateTime", reader)
                }
                1 -> {
                    timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone",
                            "timeZone", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key set to JSON null throws inside the loop, and a key never seen throws here, with
        // dateTime checked first.
        return DateTimeX( dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
                timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DateTimeX?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateTime")
        stringAdapter.toJson(writer, value_.dateTime)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.endObject()
    }
}
