/*
 * Reads and writes ResponseErrorCode as a JSON string. Text is mapped by
 * parseResponseErrorCodeString and responseErrorCodeString.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ResponseErrorCodeJsonAdapter : JsonAdapter<ResponseErrorCode>() {
  override fun fromJson(reader: JsonReader): ResponseErrorCode {
    // Only a string token is accepted. Any other token, JSON null included, throws
    // IllegalStateException naming the token and the path.
    return when (reader.peek()) {
      JsonReader.Token.STRING -> parseResponseErrorCodeString(reader.nextString())
      else -> throw IllegalStateException(
        "Expected a string but was ${reader.peek()} at " + "path ${reader.path}"
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResponseErrorCode?) {
    // A null value is written as JSON null.
    writer.value(value?.let { responseErrorCodeString(it) })
  }
}
