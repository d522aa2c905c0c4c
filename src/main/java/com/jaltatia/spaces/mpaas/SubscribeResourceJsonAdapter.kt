/*
 * Converts SubscribeResource to and from a flat JSON object with three mandatory string keys:
 * application, service and resource. One string adapter handles every field. fromJson collects the
 * values in any order and skips unrecognised keys. toJson writes the keys in declaration order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribeResourceJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeResource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("application", "service", "resource")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "application")

  /**
   * A capacity of 39 covers the 21-character prefix, 17 for SubscribeResource and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SubscribeResource").append(')')
  }

  override fun fromJson(reader: JsonReader): SubscribeResource {
    var application: String? = null
    var service: String? = null
    var resource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null, such as "application": null, throws here at once, unlike an absent
        // key, which throws only when the object is built.
        0 -> application = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("application", "application",
            reader)
        1 -> service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
        2 -> resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource", "resource", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first missing field is the one reported; if only
    // service is present, application is named.
    return SubscribeResource(
        application = application ?: throw Util.missingProperty("application", "application", reader),
        service = service ?: throw Util.missingProperty("service", "service", reader),
        resource = resource ?: throw Util.missingProperty("resource", "resource", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscribeResource?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("application")
    stringAdapter.toJson(writer, value.application)
    writer.name("service")
    stringAdapter.toJson(writer, value.service)
    writer.name("resource")
    stringAdapter.toJson(writer, value.resource)
    writer.endObject()
  }
}
