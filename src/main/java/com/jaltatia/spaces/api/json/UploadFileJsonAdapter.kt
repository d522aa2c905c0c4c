/*
 * Converts UploadFile to and from a JSON object with the keys Content-Type and Content-Length,
 * using the String and Long adapters from Moshi. fromJson accepts the keys in either order and
 * skips any others. toJson writes both keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadFileJsonAdapter(moshi: Moshi) : JsonAdapter<UploadFile>() {
  /**
   * The indices 0 and 1 returned by selectName follow this order and pick the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Content-Type",
                                                                  "Content-Length")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                                                                 "contentType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
                                                             "fileSize")

  override fun toString(): String {
    return buildString(32) {
      append("GeneratedJsonAdapter(").append("UploadFile").append(')') }
  }

  override fun fromJson(reader: JsonReader): UploadFile? {
    var contentType: String? = null
    var fileSize: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contentType = stringAdapter.fromJson(reader)
          // An explicit JSON null for Content-Type is rejected here, before the object is
          // complete.
          if (contentType == null) {
            throw Util.unexpectedNull("contentType", "Content-Type", reader)
          }
        }
        1 -> {
          fileSize = longAdapter.fromJson(reader)
          if (fileSize == null) {
            throw Util.unexpectedNull("fileSize", "Content-Length", reader)
          }
        }
      }
    }
    reader.endObject()
    // Both values are required, so a key that never appeared throws missingProperty, naming the
    // Kotlin property and its JSON key.
    return UploadFile(
        contentType = contentType ?:
            throw Util.missingProperty("contentType", "Content-Type", reader),
        fileSize = fileSize ?:
            throw Util.missingProperty("fileSize", "Content-Length", reader)
    )
  }

  /**
   * A null value throws; callers that need null output must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UploadFile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Content-Type")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("Content-Length")
    longAdapter.toJson(writer, value_.fileSize)
    writer.endObject()
  }
}
