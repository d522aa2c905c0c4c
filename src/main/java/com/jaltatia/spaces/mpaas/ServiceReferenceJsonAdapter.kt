/*
 * Converts ServiceReference to and from a JSON object for Moshi. The three delegate adapters are
 * taken from the Moshi instance once, at construction, and then reused. fromJson matches each key
 * against a fixed option list, gathers the values into locals and builds the data class at the
 * end. toJson writes all four keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Generated JsonAdapter for [ServiceReference] */
@Suppress("unused")
class ServiceReferenceJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceReference>() {

  /**
   * The order matters because selectName returns the position of the matched key: 0 is href and 3
   * is responseTypes, and the when branches below rely on that numbering.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("href", "method", "requestTypes", "responseTypes")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "method")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "requestTypes")

  override fun toString(): String {
    // The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for
    // the class name and 1 for the closing parenthesis.
    return buildString(38) {
      append("GeneratedJsonAdapter(").append("ServiceReference").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ServiceReference {
    // Each local starts at the data class default, so a key missing from the input keeps that
    // default; an object holding only method yields an empty href.
    var href: String = ""
    var method: String? = null
    var requestTypes: List<String>? = null
    var responseTypes: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // An explicit JSON null for href throws, whereas a missing href keeps the empty default.
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> method = nullableStringAdapter.fromJson(reader)
        2 -> requestTypes = nullableListOfStringAdapter.fromJson(reader)
        3 -> responseTypes = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServiceReference(
        href = href,
        method = method,
        requestTypes = requestTypes,
        responseTypes = responseTypes
    )
  }

  override fun toJson(writer: JsonWriter, value: ServiceReference?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("method")
    nullableStringAdapter.toJson(writer, value.method)
    writer.name("requestTypes")
    nullableListOfStringAdapter.toJson(writer, value.requestTypes)
    writer.name("responseTypes")
    nullableListOfStringAdapter.toJson(writer, value.responseTypes)
    writer.endObject()
  }
}
