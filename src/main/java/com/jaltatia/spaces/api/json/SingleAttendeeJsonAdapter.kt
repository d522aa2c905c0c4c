/*
 * Converts between a JSON object with one required "attendee" key and a SingleAttendee, passing
 * the nested value to Moshi's adapter for Attendee. Reading skips unknown keys and throws if
 * "attendee" is absent or null. Writing throws on a null SingleAttendee.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SingleAttendee].
 */
class SingleAttendeeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleAttendee>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attendee")

  private val attendeeAdapter: JsonAdapter<Attendee> = moshi.adapter(Attendee::class.java, emptySet(), "attendee")

  /**
   * The capacity 36 is the exact length of the string built here.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SingleAttendee").append(')')
  }

  override fun fromJson(reader: JsonReader): SingleAttendee {
    var attendee: Attendee? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so 0 is "attendee" and -1 is any other key.
      // A repeated "attendee" key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          attendee = attendeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendee", "attendee", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SingleAttendee(
        attendee = attendee ?: throw Util.missingProperty("attendee", "attendee", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SingleAttendee?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attendee")
    attendeeAdapter.toJson(writer, value_.attendee)
    writer.endObject()
  }
}
