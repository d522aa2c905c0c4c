/*
 * Converts OrganizerX to and from a JSON object whose keys displayName and email both hold
 * strings, with one string adapter shared by both. fromJson gathers the values in nullable locals
 * while it scans the keys and builds the object only after the closing brace. An explicit null and
 * an absent key therefore fail with different errors. toJson writes both keys in order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrganizerXJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizerX>() {
  /**
   * Indexes 0 and 1 returned by selectName pick the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayName", "email")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "displayName")

  override fun toString(): String =
      buildString(32) {
          append("GeneratedJsonAdapter")
          append('(').append("OrganizerX").append(')')
      }

  override fun fromJson(reader: JsonReader):
      OrganizerX? {
    reader.beginObject()
    var displayName: String? = null

    var email: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped name and value together, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // If a key repeats, the last value read wins, and a JSON null throws at once.
          displayName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("displayName", "displayName", reader)
        }

        1 -> {
          email = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("email", "email", reader)
        }

        else -> { }
      }
    }
    reader.endObject()
    // Reached only after the whole object is consumed, and a key that never appeared throws
    // missingProperty naming it.
    return OrganizerX(
        displayName = displayName ?:
            throw Util.missingProperty("displayName", "displayName", reader),
        email = email ?:
            throw Util.missingProperty("email", "email", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OrganizerX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
