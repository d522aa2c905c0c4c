/*
 * Reads and writes a MeetingSettingsDisableEntryExitTones as a JSON object with one boolean field,
 * disableEntryExitTones, through Moshi. fromJson matches each key against options, decodes a match
 * with booleanAdapter and skips other keys. toJson writes just that one field.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MeetingSettingsDisableEntryExitTonesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingSettingsDisableEntryExitTones>() {
  /**
   * fromJson handles only index 0 of these options; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("disableEntryExitTones")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "disableEntryExitTones")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("MeetingSettingsDisableEntryExitTones").append(')') }

  override fun fromJson(reader: JsonReader): MeetingSettingsDisableEntryExitTones {
    var disableEntryExitTones: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null here throws rather than leaving the field unset. If the key repeats, the
            // last value wins.
            disableEntryExitTones = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disableEntryExitTones", "disableEntryExitTones", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, the local is still null and missingProperty throws, so an empty
    // object {} fails to parse.
    return MeetingSettingsDisableEntryExitTones(
        disableEntryExitTones = disableEntryExitTones ?: throw Util.missingProperty("disableEntryExitTones", "disableEntryExitTones", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: MeetingSettingsDisableEntryExitTones?) {
    // Null values are rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disableEntryExitTones")
    booleanAdapter.toJson(writer, value_.disableEntryExitTones)
    writer.endObject()
  }
}
