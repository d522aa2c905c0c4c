/*
 * Converts Accounts to and from JSON with Moshi. fromJson walks the object's fields and records in
 * a bit mask which constructor parameters were read. It then builds the result through the Kotlin
 * default-argument constructor, which it finds by reflection and caches. toJson writes the single
 * server_url field.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Accounts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("server_url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverUrl")

  @Volatile
  private var constructorRef: Constructor<Accounts>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Accounts").append(')')
    }

  override fun fromJson(reader: JsonReader): Accounts {
    // Each set bit marks a parameter that the constructor fills with its default; -1 starts with
    // every parameter defaulted.
    var mask0 = -1
    var serverUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null also clears the bit, so an explicit null and a missing key both end as a
          // null serverUrl.
          serverUrl = nullableStringAdapter.fromJson(reader)
          // Clear the default bit for serverUrl
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective lookup happens on the first decode and is then reused through the volatile
    // field.
    var localConstructor: Constructor<Accounts>? = constructorRef
    if (localConstructor == null) {
      localConstructor = Accounts::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Example: {"server_url":"x"} gives mask 0xfffffffe, so "x" is kept. {} leaves the mask at -1,
    // so serverUrl takes its default of null.
    val result = localConstructor.newInstance(serverUrl, mask0, null)
    return result
  }

  override fun toJson(writer: JsonWriter, value: Accounts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("server_url")
    nullableStringAdapter.toJson(writer, value.serverUrl)
    writer.endObject()
  }
}
