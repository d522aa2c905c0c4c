/*
 * Reads and writes SpacesUnpagedResult as a JSON object whose only recognised key, "data", holds
 * the SpaceData list, and any other key is skipped. The list is required, so there is no
 * default-argument constructor or mask.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SpacesUnpagedResultJsonAdapter(
	moshi: Moshi
) : JsonAdapter<SpacesUnpagedResult>() {
	private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfSpaceDataAdapter: JsonAdapter<List<SpaceData>> = moshi.adapter(Types.newParameterizedType(List::class.java, SpaceData::class.java),
      emptySet(), "spaces")

  override fun toString(): String {
    return StringBuilder(41).append("GeneratedJsonAdapter(SpacesUnpagedResult)").toString()
  }

  override fun fromJson(reader: JsonReader): SpacesUnpagedResult {
    var spaces: List<SpaceData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A "data" key with a null value throws unexpectedNull here, while a missing key is
          // caught after endObject by missingProperty.
          spaces = listOfSpaceDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaces",
              "data", reader)
        }
      }
    }
    reader.endObject()
    return SpacesUnpagedResult(
        spaces = spaces ?: throw Util.missingProperty("spaces", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpacesUnpagedResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Writes only the "data" key, mirroring the single field fromJson reads.
    listOfSpaceDataAdapter.toJson(writer, value_.spaces)
    writer.endObject()
  }
}
