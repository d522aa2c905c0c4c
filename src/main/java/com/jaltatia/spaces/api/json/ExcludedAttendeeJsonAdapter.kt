/*
 * Reads and writes ExcludedAttendee as a JSON object with two required strings. Both fields share
 * one string adapter. Since neither field has a default, no bit mask or reflective constructor is
 * needed.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExcludedAttendeeJsonAdapter(moshi: Moshi) : JsonAdapter<ExcludedAttendee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attendeeId", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attendeeId")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExcludedAttendee").append(')')
  }

  override fun fromJson(reader: JsonReader): ExcludedAttendee? {
    var attendeeId: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a null value fails here with unexpectedNull, separately from a
        // missing key.
        0 -> attendeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendeeId",
            "attendeeId", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen leaves its local null and throws missingProperty; a repeated key keeps its
    // last value.
    return ExcludedAttendee(
        attendeeId = attendeeId ?: throw Util.missingProperty("attendeeId", "attendeeId", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExcludedAttendee?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attendeeId")
    stringAdapter.toJson(writer, value_.attendeeId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
