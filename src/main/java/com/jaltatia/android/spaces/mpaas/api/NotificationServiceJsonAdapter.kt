/*
 * Converts NotificationService to and from a JSON object with the keys sse and websocket, reading
 * both values through one shared UrlEntry adapter. fromJson records in a bit mask which keys
 * appeared. When either key is missing, it calls a reflective constructor that fills in the Kotlin
 * default for every field whose bit is still set. toJson always writes both keys.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationServiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sse", "websocket")

  /**
   * One adapter serves both fields because both are UrlEntry.
   */
  private val urlEntryAdapter: JsonAdapter<UrlEntry> = moshi.adapter(UrlEntry::class.java,
      emptySet(), "sse")

  /**
   * The reflective constructor is cached after its first lookup, and volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<NotificationService>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NotificationService)"

  override fun fromJson(reader: JsonReader): NotificationService {
    var sse: UrlEntry? = null
    var websocket: UrlEntry? = null
    // Bits still set in mask0 mark parameters left to their default values
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default value.
          sse = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sse",
              "sse", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          websocket = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("websocket",
              "websocket", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared means both keys were read, so the plain constructor runs. For example, if
    // only sse is present the mask stays 0xfffffffd, so the else branch supplies the websocket
    // default.
    return if (mask0 == 0xfffffffc.toInt()) {
      NotificationService(
          sse = sse!!,
          websocket = websocket!!
      )
    } else {
      val localConstructor: Constructor<NotificationService> = this.constructorRef ?:
          NotificationService::class.java.getDeclaredConstructor(UrlEntry::class.java,
          UrlEntry::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          sse,
          websocket,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NotificationService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sse")
    urlEntryAdapter.toJson(writer, value_.sse)
    writer.name("websocket")
    urlEntryAdapter.toJson(writer, value_.websocket)
    writer.endObject()
  }
}
