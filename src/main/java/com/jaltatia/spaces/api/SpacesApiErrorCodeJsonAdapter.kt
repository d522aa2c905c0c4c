/*
 * Reads and writes SpacesApiErrorCode as a JSON string. Text goes through
 * parseSpacesApiErrorCodeString and spacesApiErrorCodeString.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SpacesApiErrorCodeJsonAdapter : JsonAdapter<SpacesApiErrorCode>() {
  override fun fromJson(reader: JsonReader): SpacesApiErrorCode {
    // Any token other than a string, JSON null included, throws IllegalStateException with the
    // token and the reader's path.
    return when (reader.peek()) {
      JsonReader.Token.STRING -> parseSpacesApiErrorCodeString(reader.nextString())
      else -> throw IllegalStateException(
        "Expected a string but was ${reader.peek()} at " + "path ${reader.path}"
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SpacesApiErrorCode?) {
    // A null code is written as JSON null.
    writer.value(value?.let { spacesApiErrorCodeString(it) })
  }
}
