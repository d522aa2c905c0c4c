/*
 * Converts UploadUrlRequest to and from a JSON object with a spaceId string and a files array.
 * Each element of that array goes through the UploadFile adapter that Moshi supplies inside a List
 * adapter. Both keys are required, unknown keys are skipped, and toJson writes spaceId and then
 * files.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UploadUrlRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UploadUrlRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("spaceId", "files")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                                                                 "spaceId")

  /**
   * The parameterized List<UploadFile> type makes Moshi return a list adapter that hands each
   * element to the UploadFile adapter; an empty array yields an empty list, which passes the null
   * check below.
   */
  private val listOfUploadFileAdapter: JsonAdapter<List<UploadFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UploadFile::class.java),
                    emptySet(), "files")

  override fun toString(): String {
    return buildString(38) {
      append("GeneratedJsonAdapter(").append("UploadUrlRequest").append(')') }
  }

  override fun fromJson(reader: JsonReader): UploadUrlRequest? {
    var spaceId: String? = null
    var files: List<UploadFile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          spaceId = stringAdapter.fromJson(reader)
          // An explicit null is rejected immediately; an absent key is caught only after the whole
          // object has been read.
          if (spaceId == null) {
            throw Util.unexpectedNull("spaceId", "spaceId", reader)
          }
        }
        1 -> {
          files = listOfUploadFileAdapter.fromJson(reader)
          if (files == null) {
            throw Util.unexpectedNull("files", "files", reader)
          }
        }
      }
    }
    reader.endObject()
    // Reaching here means the object has been fully consumed, so missingProperty can report
    // exactly which required key never appeared.
    return UploadUrlRequest(
        spaceId = spaceId ?: throw Util.missingProperty("spaceId", "spaceId", reader),
        files = files ?: throw Util.missingProperty("files", "files", reader)
    )
  }

  /**
   * Writing a null request throws instead of emitting JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UploadUrlRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spaceId")
    stringAdapter.toJson(writer, value_.spaceId)
    writer.name("files")
    listOfUploadFileAdapter.toJson(writer, value_.files)
    writer.endObject()
  }
}
