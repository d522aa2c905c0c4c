/*
 * Moshi adapter for AnonymousUserAuthResponse. fromJson reads token, skips any other keys and
 * builds the object through its plain constructor. No field has a default, so no mask or
 * reflection is needed. toJson writes the token back as a single field.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnonymousUserAuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnonymousUserAuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AnonymousUserAuthResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): AnonymousUserAuthResponse {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null token throws unexpectedNull at once, while a missing token throws
          // missingProperty only after the object ends.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed: skipName drops the key and skipValue drops its whole value,
          // nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AnonymousUserAuthResponse(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: AnonymousUserAuthResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
