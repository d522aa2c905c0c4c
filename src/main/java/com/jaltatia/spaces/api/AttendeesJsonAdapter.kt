/*
 * Converts the Attendees wrapper to and from JSON under a single key. It hands the list itself to
 * a List<Attendee> adapter obtained from Moshi, which reads and writes each element as an
 * Attendee.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AttendeesJsonAdapter(moshi: Moshi) : JsonAdapter<Attendees>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendees")

    private val nullableListOfAttendeeAdapter: JsonAdapter<List<Attendee>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Attendee::class.java),
            emptySet(), "attendees")

    /**
     * Capacity 31 matches the result: a 21-character prefix, the 9-character name and a closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Attendees").append(')')
    }

    override fun fromJson(reader: JsonReader): Attendees {
        var attendees: List<Attendee>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key and a JSON null both leave attendees null; a repeated key keeps
                // the last value read.
                0 -> attendees = nullableListOfAttendeeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Attendees(
            attendees = attendees
        )
    }

    override fun toJson(writer: JsonWriter, value: Attendees?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("attendees")
        nullableListOfAttendeeAdapter.toJson(writer, value.attendees)
        writer.endObject()
    }
}
