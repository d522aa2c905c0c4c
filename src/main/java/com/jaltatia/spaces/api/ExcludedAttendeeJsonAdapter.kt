/*
 * Reads and writes an ExcludedAttendee as a JSON object with attendeeId and type. Both properties
 * are required and have no defaults, so fromJson calls the plain constructor without a mask. It
 * throws if either name is missing or null, and it skips unknown names. toJson writes both names
 * in a fixed order and throws on a null value.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExcludedAttendeeJsonAdapter(moshi: Moshi) : JsonAdapter<ExcludedAttendee>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendeeId", "type")

    /**
     * One String adapter serves both properties, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "attendeeId")

    override fun fromJson(reader: JsonReader): ExcludedAttendee {
        var attendeeId: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here; if the name repeats, the later value wins.
                    attendeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendeeId",
                        "attendeeId", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
            }
        }
        reader.endObject()
        // A name never seen leaves its variable null, which throws a missing-property error naming
        // the property and the reader's path.
        return ExcludedAttendee(
                attendeeId ?: throw Util.missingProperty("attendeeId", "attendeeId", reader),
                type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExcludedAttendee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeeId")
        stringAdapter.toJson(writer, value.attendeeId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExcludedAttendee").append(')') }
}
