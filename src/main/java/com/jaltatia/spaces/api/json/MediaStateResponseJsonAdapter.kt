/*
 * Reads and writes MediaStateResponse as a JSON object with one boolean key, isMediaStateUpdated.
 * The property has no default, so fromJson calls the constructor directly, with no mask and no
 * reflection.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MediaStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isMediaStateUpdated")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isMediaStateUpdated")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MediaStateResponse").append(')') }

  public override fun fromJson(reader: JsonReader): MediaStateResponse? {
    var isMediaStateUpdated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null here throws at once through unexpectedNull; a repeated key keeps
        // the last value.
        0 ->
          isMediaStateUpdated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isMediaStateUpdated", "isMediaStateUpdated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the value of any other key, including nested objects or arrays, so extra fields
          // are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key reaches this point with null and throws missingProperty, so {}
    // fails.
    return MediaStateResponse(
        isMediaStateUpdated = isMediaStateUpdated ?: throw
            Util.missingProperty("isMediaStateUpdated", "isMediaStateUpdated", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: MediaStateResponse?) {
    // Writing null is refused with a NullPointerException instead of emitting JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isMediaStateUpdated")
    booleanAdapter.toJson(writer, value.isMediaStateUpdated)
    writer.endObject()
  }
}
