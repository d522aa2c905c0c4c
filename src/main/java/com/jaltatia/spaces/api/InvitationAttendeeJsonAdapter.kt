/*
 * Reads and writes an InvitationAttendee as a JSON object with a single string member "type".
 * fromJson collects the value into a nullable local while scanning members, then builds the object
 * after the closing brace; toJson writes the one member back.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationAttendeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitationAttendee>() {
    /**
     * The position in this list is the index selectName returns, so 0 means "type" and -1 means
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): InvitationAttendee {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once; a repeated "type" key overwrites the
                // earlier value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "type" member, such as {}, reaches this point with type still null and
        // fails as a missing property.
        return InvitationAttendee(
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InvitationAttendee?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("InvitationAttendee").append(')')
    }
}
