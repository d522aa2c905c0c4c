/*
 * Converts NotificationService to and from a JSON object with sse and websocket keys, using one
 * UrlEntry adapter for both. Either key may be absent: fromJson records which keys were read in a
 * bit mask and passes it, with a null marker, to a cached reflective constructor, so absent fields
 * get their declared defaults. An explicit JSON null for either key throws instead.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationServiceJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationService>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sse", "websocket")

  private val urlEntryAdapter: JsonAdapter<UrlEntry> = moshi.adapter(UrlEntry::class.java,
      emptySet(), "sse")

  @Volatile
  private var constructorRef: Constructor<NotificationService>? = null

  /**
   * 41 is the length of "GeneratedJsonAdapter(NotificationService)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NotificationService").append(')') }

  override fun fromJson(reader: JsonReader): NotificationService {
    var sse: UrlEntry? = null
    var websocket: UrlEntry? = null
    // Bit 0 tracks sse and bit 1 tracks websocket. Reading both turns -1 into -2 and then -4,
    // while reading neither leaves -1, so both defaults apply.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sse = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sse", "sse", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          websocket = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("websocket",
              "websocket", reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<NotificationService> = this.constructorRef ?:
        NotificationService::class.java.getDeclaredConstructor(UrlEntry::class.java,
        UrlEntry::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        sse,
        websocket,
        mask0,
        null
    )
  }

  /**
   * Writing always produces an object, so null is rejected here; wrapping with nullSafe lets null
   * through.
   */
  override fun toJson(writer: JsonWriter, value: NotificationService?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sse")
    urlEntryAdapter.toJson(writer, value.sse)
    writer.name("websocket")
    urlEntryAdapter.toJson(writer, value.websocket)
    writer.endObject()
  }
}
