/*
 * Converts LiveCaptionRequest to and from a JSON object with two fields, handing each field value
 * to a Moshi adapter fetched once at construction. fromJson matches names by index against options
 * and skips unknown names. A field given as null throws at once, and one missing entirely throws
 * after the object closes. toJson always writes both fields in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveCaptionRequestJsonAdapter(
moshi: Moshi
) : JsonAdapter<LiveCaptionRequest>() {
  /**
   * The order here fixes the indices selectName returns: 0 is liveCaptionEnabled and 1 is
   * mediaSessionId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("liveCaptionEnabled",
      "mediaSessionId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "liveCaptionEnabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediaSessionId")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LiveCaptionRequest").append(')') }

  override fun fromJson(reader: JsonReader): LiveCaptionRequest {
    // Null here means the field has not been seen yet; if a name repeats, the last value wins.
    var liveCaptionEnabled: Boolean? = null
    var mediaSessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> liveCaptionEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("liveCaptionEnabled", "liveCaptionEnabled", reader)
        1 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId",
            "mediaSessionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole unknown value, including nested objects or arrays, so
          // parsing resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LiveCaptionRequest(
        liveCaptionEnabled = liveCaptionEnabled ?: throw Util.missingProperty("liveCaptionEnabled",
            "liveCaptionEnabled", reader),
        mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId",
            "mediaSessionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LiveCaptionRequest?) {
    if (value_ == null) {
      // To write a nullable request, callers wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveCaptionEnabled")
    booleanAdapter.toJson(writer, value_.liveCaptionEnabled)
    writer.name("mediaSessionId")
    stringAdapter.toJson(writer, value_.mediaSessionId)
    writer.endObject()
  }
}
