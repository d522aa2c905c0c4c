/*
 * Reads and writes Attendees as a JSON object whose single attendees key holds an array of
 * Attendee. The list adapter is built from the parameterized type List<Attendee>, so Moshi decodes
 * each element with its Attendee adapter. Unlike the required fields in the other adapters, a
 * missing or null attendees key leaves the property null instead of throwing. Unknown keys are
 * skipped.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AttendeesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attendees>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendees")

    private val nullableListOfAttendeeAdapter: JsonAdapter<List<Attendee>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Attendee::class.java), emptySet(),
            "attendees")

    /**
     * A capacity of 31 is "GeneratedJsonAdapter(" (21) plus "Attendees" (9) plus ")" (1).
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Attendees").append(')')
    }

    /**
     * The result is never null. An object with no recognised keys yields Attendees(null).
     */
    override fun fromJson(reader: JsonReader): Attendees {
        var attendees: List<Attendee>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendees")
        nullableListOfAttendeeAdapter.toJson(writer, value.attendees)
        writer.endObject()
    }
}
