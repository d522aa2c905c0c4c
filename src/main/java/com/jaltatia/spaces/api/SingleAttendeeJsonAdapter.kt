/*
 * Converts SingleAttendee to and from a JSON object with a single "attendee" key, handing the
 * nested value to Moshi's Attendee adapter.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingleAttendeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleAttendee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendee")

    private val nullableAttendeeAdapter: JsonAdapter<Attendee?> = moshi.adapter<Attendee?>(Attendee::class.java,
        emptySet(), "attendee")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SingleAttendee").append(')')
    }

    /**
     * An absent key and a JSON null both leave attendee null. If the key repeats, its last
     * occurrence wins, and any other name is skipped along with its value.
     */
    override fun fromJson(reader: JsonReader): SingleAttendee {
        var attendee: Attendee? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> attendee = nullableAttendeeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Calls the constructor directly, because attendee has no default value and no mask is
        // needed.
        return SingleAttendee(
            attendee = attendee
        )
    }

    /**
     * A null root throws. The attendee name is always written, and a null attendee appears or is
     * dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SingleAttendee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendee")
        nullableAttendeeAdapter.toJson(writer, value.attendee)
        writer.endObject()
    }
}
