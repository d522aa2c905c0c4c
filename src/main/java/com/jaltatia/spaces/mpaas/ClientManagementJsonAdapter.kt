/*
 * Maps ClientManagement to and from a JSON object with Moshi. fromJson reads the four known keys
 * in any order and records which ones were present in a bit mask. It then builds the object
 * through a cached reflected constructor, which fills in defaults for any keys that were missing.
 * toJson writes all four keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientManagementJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClientManagement>() {
  /**
   * Each name's position is the index selectName returns, from 0 for fastDelete to 3 for timeout,
   * matching the when branches in fromJson. Any other name returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fastDelete", "refreshClient",
      "terminateClient", "timeout")

  private val urlEntryAdapter: JsonAdapter<UrlEntry> =
      moshi.adapter(UrlEntry::class.java, emptySet(), "fastDelete")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeout")

  @Volatile
  private var constructorRef: Constructor<ClientManagement>? = null

  /**
   * The capacity of 38 is the exact result length: 21 for the prefix, 16 for the name and 1 for
   * the closing paren.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ClientManagement").append(')')
  }

  override fun fromJson(reader: JsonReader): ClientManagement {
    var fastDelete: UrlEntry? = null
    var refreshClient: UrlEntry? = null
    var terminateClient: UrlEntry? = null
    var timeout: Int = 0

    // All bits start set, and reading a key clears its bit (bit 0 is fastDelete, bit 3 is
    // timeout). Example: if only fastDelete and timeout are present, the mask is 0xfffffff6, so
    // bits 1 and 2 stay set and those two parameters take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of falling back to a default. An absent key does not throw.
          fastDelete = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fastDelete",
              "fastDelete", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          refreshClient = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshClient",
              "refreshClient", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          terminateClient = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terminateClient",
              "terminateClient", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Looks up the constructor that takes the four values plus the int mask and the marker type.
    val localConstructor: Constructor<ClientManagement> = this.constructorRef ?:
        ClientManagement::class.java.getDeclaredConstructor(UrlEntry::class.java,
        UrlEntry::class.java, UrlEntry::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        fastDelete,
        refreshClient,
        terminateClient,
        timeout,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ClientManagement?) {
    // Null is rejected here. Wrapping the adapter with nullSafe() handles null before this method
    // is reached.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("fastDelete")
    urlEntryAdapter.toJson(writer, value.fastDelete)
    writer.name("refreshClient")
    urlEntryAdapter.toJson(writer, value.refreshClient)
    writer.name("terminateClient")
    urlEntryAdapter.toJson(writer, value.terminateClient)
    writer.name("timeout")
    intAdapter.toJson(writer, value.timeout)
    writer.endObject()
  }
}
