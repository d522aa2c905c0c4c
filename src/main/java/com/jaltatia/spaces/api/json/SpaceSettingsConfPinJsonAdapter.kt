/*
 * Moshi adapter for SpaceSettingsConfPin, whose only field is an optional confPin string. Unlike
 * the adapters with required fields, nothing here throws on absence. A missing key and an explicit
 * null both leave confPin null, and unknown keys are skipped.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SpaceSettingsConfPinJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpaceSettingsConfPin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("confPin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "confPin")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SpaceSettingsConfPin").append(')') }

  override fun fromJson(reader: JsonReader): SpaceSettingsConfPin {
    var confPin: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is accepted here, and if the key repeats, the last value read wins.
        0 -> confPin = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {} yields SpaceSettingsConfPin(confPin = null), the same result as {"confPin":null}.
    return SpaceSettingsConfPin(
        confPin = confPin
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceSettingsConfPin?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("confPin")
    // Whether a null confPin appears as "confPin":null or is dropped depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.confPin)
    writer.endObject()
  }
}
