/*
 * Reads and writes FeatureParameters as a JSON object with a single number key, ignoring any other
 * keys on input.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureParametersJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureParameters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * Capacity 39 equals the length of GeneratedJsonAdapter(FeatureParameters): 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FeatureParameters").append(')') }

  override fun fromJson(reader: JsonReader): FeatureParameters {
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for number fails here with unexpectedNull, before the missing-key check
        // runs.
        0 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
      }
    }
    reader.endObject()
    // If number never appeared, missingProperty throws; for example {"other":1} fails here, not in
    // the loop.
    return FeatureParameters(
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureParameters?) {
    // Null input is rejected; callers needing nulls wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
