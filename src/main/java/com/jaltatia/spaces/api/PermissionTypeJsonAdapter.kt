/*
 * Moshi adapter that maps JSON strings to PermissionType through parsePermissionTypeString and
 * rejects any other token with IllegalStateException; writing emits the type's json string, or
 * JSON null for null.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PermissionTypeJsonAdapter : JsonAdapter<PermissionType>() {
  override fun fromJson(reader: JsonReader): PermissionType {
    return when (reader.peek()) {
      JsonReader.Token.STRING -> parsePermissionTypeString(reader.nextString())
      else -> throw IllegalStateException(
        "Expected a string but was ${reader.peek()} at " + "path ${reader.path}"
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PermissionType?) {
    writer.value(value?.json)
  }
}
