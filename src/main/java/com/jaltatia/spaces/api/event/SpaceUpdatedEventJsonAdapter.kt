/*
 * Converts SpaceUpdatedEvent to and from a JSON object with a single "content" key, handing the
 * nested value to a SpaceData adapter that is fetched from Moshi once, at construction.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.SpaceData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SpaceUpdatedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceUpdatedEvent>() {
  /**
   * selectName returns index 0 for "content" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val spaceDataAdapter: JsonAdapter<SpaceData> = moshi.adapter<SpaceData>(
      SpaceData::class.java, emptySet(), "space")

  override fun toString(): String = "GeneratedJsonAdapter(SpaceUpdatedEvent)"

  override fun fromJson(reader: JsonReader): SpaceUpdatedEvent {
    var space: SpaceData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a repeated "content" key overwrites the earlier value, so
      // the last one wins.
      when (reader.selectName(options)) {
        0 -> space = spaceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("space",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null "content" value throws inside the loop, and a missing one throws here, so neither
    // case yields an event.
    return SpaceUpdatedEvent(
        space = space ?: throw Util.missingProperty("space", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceUpdatedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    spaceDataAdapter.toJson(writer, value_.space)
    writer.endObject()
  }
}
