/*
 * Reads and writes SpaceCallContent as a JSON object with one required key, "mediaSession", and
 * hands the nested value to Moshi's adapter for SpaceCallMediaSession. fromJson holds the field in
 * a nullable local while it scans keys, and builds the object only after the whole JSON object has
 * been consumed.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpaceCallContentJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallContent>() {
  /**
   * selectName matches each key against this list and returns its index, so 0 below means
   * "mediaSession" and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediaSession")

  private val spaceCallMediaSessionAdapter: JsonAdapter<SpaceCallMediaSession> =
      moshi.adapter(SpaceCallMediaSession::class.java, emptySet(), "mediaSession")

  override fun toString(): String = "GeneratedJsonAdapter(SpaceCallContent)"

  override fun fromJson(reader: JsonReader): SpaceCallContent {
    var mediaSession: SpaceCallMediaSession? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // mediaSession was not null.
          mediaSession = spaceCallMediaSessionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mediaSession", "mediaSession", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A body with no "mediaSession" key, such as {}, reaches this point with null and throws a
    // missing-property error instead of building the object.
    return SpaceCallContent(
        mediaSession = mediaSession ?: throw Util.missingProperty("mediaSession", "mediaSession",
        reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceCallContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediaSession")
    spaceCallMediaSessionAdapter.toJson(writer, value_.mediaSession)
    writer.endObject()
  }
}
