/*
 * Converts SubscribePayload to and from a JSON object with keys requestId, resources and version.
 * fromJson reads keys in any order and skips unknown ones; a repeated key overwrites the earlier
 * value. It builds the payload only after the object closes. Every property is required: a JSON
 * null fails while that value is read, and a missing key fails at construction. toJson writes the
 * three keys in fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscribePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribePayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "resources", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "requestId")

  /**
   * Each list element is decoded by whatever adapter the Moshi instance supplies for
   * SubscribeResource.
   */
  private val listOfSubscribeResourceAdapter: JsonAdapter<List<SubscribeResource>> = moshi.adapter(Types.newParameterizedType(List::class.java, SubscribeResource::class.java), kotlin.collections.emptySet(), "resources")

  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscribePayload").append(')') }

  override fun fromJson(reader: JsonReader): SubscribePayload {
    var requestId: String? = null
    var resources: List<SubscribeResource>? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestId", "requestId", reader)
        1 -> resources = listOfSubscribeResourceAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resources", "resources", reader)
        2 -> version = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("version", "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missingProperty errors are thrown here, after endObject, so they report a key absent
    // from the whole object.
    return SubscribePayload(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("resources")
    listOfSubscribeResourceAdapter.toJson(writer, value_.resources)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.endObject()
  }
}
