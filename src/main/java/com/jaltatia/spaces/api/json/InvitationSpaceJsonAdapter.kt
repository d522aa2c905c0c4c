/*
 * Reads and writes a space as a JSON object with the keys "_id" and "title", both of which must be
 * non-null strings. A single string adapter from the Moshi instance serves both fields. Unknown
 * keys are skipped, and a missing or null key raises an error that names the JSON key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationSpaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvitationSpace>() {
  /**
   * selectName returns 0 for "_id", 1 for "title", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity")

  override fun toString(): String = "GeneratedJsonAdapter(InvitationSpace)"

  override fun fromJson(reader: JsonReader): InvitationSpace {
    reader.beginObject()
    var identity: String? = null
    var title: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "_id",
              reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing-field checks run only after the whole object has been read, so the keys may come
    // in any order and a duplicate key keeps its last value.
    reader.endObject()
    return InvitationSpace(
        identity = identity ?: throw Util.missingProperty("identity", "_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  /**
   * Null is rejected here, so callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: InvitationSpace?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.identity)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
