/*
 * Maps SpaceCallMediaSession to a JSON object with the required string keys "id" and "token". It
 * reads them in any order, ignores other keys, and writes id before token.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpaceCallMediaSessionJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallMediaSession>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(SpaceCallMediaSession)"

  override fun fromJson(reader: JsonReader): SpaceCallMediaSession {
    var id: String? = null
    var token: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"id":"a","token":"b","x":1}, selectName returns 0, then 1, then -1 for x, which is
        // skipped.
        0 -> {
          // id was not null.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // token was not null.
          token = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("token", "token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent keys are caught only here, after endObject: {"id":"a"} throws a missing-property
    // error that names token.
    return SpaceCallMediaSession(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceCallMediaSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is always id then token, even when the input had the keys in the other
    // order.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
