/*
 * Converts SessionManagement to and from JSON objects keyed href, timeout and username. fromJson
 * records in a bitmask which keys it has read. When all three keys are present it calls the plain
 * constructor. Otherwise it calls the Kotlin defaults constructor by reflection, cached in
 * constructorRef, so absent keys take their declared defaults. toJson always writes all three
 * keys.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SessionManagementJsonAdapter(moshi: Moshi) : JsonAdapter<SessionManagement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href", "timeout", "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "href")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "timeout")

  /**
   * Looked up on the first object that lacks a key; if two threads race, the lookup just runs
   * twice.
   */
  @Volatile
  private var constructorRef: Constructor<SessionManagement>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SessionManagement").append(')') }

  override fun fromJson(reader: JsonReader): SessionManagement {
    var href: String? = null
    // Starts at 0, not null, so the reflective call can unbox it into the primitive int parameter
    // when the key is absent.
    var timeout: Int? = 0
    var username: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here despite the default; only an absent key falls back
          // to the default.
          href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three keys clears bits 0 to 2, leaving 0xfffffff8. With only href present the
    // mask is 0xfffffffe, so bits 1 and 2 stay set and make the constructor use 0 and an empty
    // string.
    return if (mask0 == 0xfffffff8.toInt()) {
      SessionManagement(
          href = href!!,
          timeout = timeout!!,
          username = username!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SessionManagement> = this.constructorRef ?:
          SessionManagement::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
          href,
          timeout,
          username,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SessionManagement?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("timeout")
    intAdapter.toJson(writer, value_.timeout)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }
}
