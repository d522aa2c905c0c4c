/*
 * Converts CreateCallResult to and from JSON with Moshi. Both properties are required, so there is
 * no mask and no defaults constructor.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateCallResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateCallResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("callId", "href")

  /**
   * A non-null String adapter shared by both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "callId")

  override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(CreateCallResult)").toString()

  override fun fromJson(reader: JsonReader): CreateCallResult {
    reader.beginObject()
    var callId: String? = null
    var href: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          callId = stringAdapter.fromJson(reader)
          // An explicit JSON null fails here rather than at construction time.
          if (callId == null) {
            throw Util.unexpectedNull("callId", "callId", reader)
          }
        }
        1 -> {
          href = stringAdapter.fromJson(reader)
          if (href == null) {
            throw Util.unexpectedNull("href", "href", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key leaves the local variable null. This throws missingProperty instead of
    // constructing an object with a null value.
    if (callId == null) {
      throw Util.missingProperty("callId", "callId", reader)
    }
    if (href == null) {
      throw Util.missingProperty("href", "href", reader)
    }
    return CreateCallResult(callId, href)
  }

  /**
   * Both values are non-null, so the output always contains both keys.
   */
  override fun toJson(writer: JsonWriter, value_: CreateCallResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callId")
    stringAdapter.toJson(writer, value_.callId)
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
