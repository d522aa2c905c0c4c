/*
 * Reads and writes SessionManagement as a JSON object through Moshi. The constructor resolves one
 * String adapter, shared by href and username, and one primitive int adapter for timeout. fromJson
 * fills locals that start at the class defaults and skips unknown keys. toJson writes the three
 * keys in declaration order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Generated JsonAdapter for [SessionManagement] */
@Suppress("unused")
class SessionManagementJsonAdapter(moshi: Moshi) : JsonAdapter<SessionManagement>() {

  /**
   * selectName returns 0 to 2 for href, timeout and username, and the when below uses those
   * indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("href", "timeout", "username")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  /**
   * The primitive int class is requested here to match the non-null Int field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "timeout")

  override fun toString(): String {
    // The capacity of 39 is 21 prefix characters, plus 17 for the class name, plus 1 for the
    // closing parenthesis.
    return buildString(39) {
      append("GeneratedJsonAdapter(").append("SessionManagement").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SessionManagement {
    var href: String = ""
    var timeout: Int = 0
    var username: String = ""

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // None of the three fields accepts an explicit null, while a missing key keeps its
        // default; an input without timeout yields a timeout of 0.
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        1 -> timeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        2 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SessionManagement(
        href = href,
        timeout = timeout,
        username = username
    )
  }

  override fun toJson(writer: JsonWriter, value: SessionManagement?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written because none is nullable, including an empty href or a zero timeout.
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value.href)
    writer.name("timeout")
    intAdapter.toJson(writer, value.timeout)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.endObject()
  }
}
