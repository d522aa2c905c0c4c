/*
 * Converts Notified to and from a JSON object with the keys requestId, results and version.
 * fromJson accepts the keys in any order and skips unknown ones. After the object closes, all
 * three must be present: a missing key throws missingProperty, while an explicit null throws
 * unexpectedNull as soon as it is read. toJson writes the keys in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotifiedJsonAdapter(moshi: Moshi) : JsonAdapter<Notified>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "results",
      "version")

  /**
   * This adapter is shared by requestId and version, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")
  private val resultAdapter: JsonAdapter<Result> = moshi.adapter(Result::class.java, emptySet(),
      "results")

  override fun toString(): String = "GeneratedJsonAdapter(Notified)"

  override fun fromJson(reader: JsonReader): Notified {
    var requestId: String? = null
    var results: Result? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> results = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        2 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown keys are consumed, name and value, so the reader stays aligned with the next
          // entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No defaults exist here, so every field must have appeared, and a duplicate key keeps the
    // last value read.
    return Notified(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        results = results ?: throw Util.missingProperty("results", "results", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Notified?) {
    // Null input is rejected, so callers that need null output must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("results")
    resultAdapter.toJson(writer, value_.results)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
