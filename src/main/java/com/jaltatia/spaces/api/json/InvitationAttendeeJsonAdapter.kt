/*
 * Moshi adapter that maps InvitationAttendee to and from a JSON object whose only known key is
 * type and skips every other key.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.InvitationAttendee
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InvitationAttendeeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvitationAttendee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InvitationAttendee").append(')')
  }

  /**
   * Requires type to be a non-null string. An explicit null throws unexpectedNull, and a missing
   * key throws missingProperty once the object has closed. If type appears twice, the last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): InvitationAttendee {
    reader.beginObject()
    var type: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InvitationAttendee(
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  /**
   * Writes a one-key object, and a null attendee throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: InvitationAttendee?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
