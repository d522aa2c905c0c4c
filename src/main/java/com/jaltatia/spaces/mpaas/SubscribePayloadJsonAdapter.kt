/*
 * Converts SubscribePayload to and from a JSON object with requestId, resources and version keys.
 * fromJson reads the keys in any order into nullable locals and builds the payload only after the
 * object closes, so a missing key fails only once the whole object has been consumed. toJson
 * writes the three keys in a fixed order. Both directions delegate to one string adapter and one
 * list adapter, and the list adapter gets its SubscribeResource adapter through Moshi.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SubscribePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribePayload>() {
  /**
   * The index order matters: selectName returns 0, 1 or 2 for these names and -1 for any other
   * name, and the when in fromJson matches on those values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "resources", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

  private val listOfSubscribeResourceAdapter: JsonAdapter<List<SubscribeResource>> = moshi.adapter(Types.newParameterizedType(List::class.java, SubscribeResource::class.java), emptySet(), "resources")

  /**
   * A capacity of 38 equals the length of the result: 21 for the prefix, 16 for the class name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscribePayload").append(')')
  }

  override fun fromJson(reader: JsonReader): SubscribePayload {
    var requestId: String? = null
    var resources: List<SubscribeResource>? = null
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins, and an empty
      // resources array is accepted.
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId",
            reader)
        1 -> resources = listOfSubscribeResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources",
            "resources", reader)
        2 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscribePayload(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscribePayload?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("resources")
    listOfSubscribeResourceAdapter.toJson(writer, value.resources)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
