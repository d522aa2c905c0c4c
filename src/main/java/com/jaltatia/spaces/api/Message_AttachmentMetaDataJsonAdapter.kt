/*
 * Converts Message.AttachmentMetaData to and from a JSON object with the keys stgeProvd, prvwProvd
 * and paging, all of which are nullable. Reading stores each known key in a local and records in a
 * bit mask which keys appeared. It then builds the object through a cached reflective constructor
 * that takes the mask, so keys that are absent fall back to the constructor's defaults. Writing
 * always emits all three keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_AttachmentMetaDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.AttachmentMetaData>() {
  /**
   * The order of these keys sets the indexes that selectName returns, which are 0, 1 and 2 in the
   * when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stgeProvd", "prvwProvd",
      "paging")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "stgeProvd")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paging")

  /**
   * The constructor is looked up on the first fromJson call and stored here; Volatile lets other
   * threads see the stored value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Message.AttachmentMetaData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Message.AttachmentMetaData").append(')') }

  override fun fromJson(reader: JsonReader): Message.AttachmentMetaData {
    var stgeProvd: String? = null
    var prvwProvd: String? = null
    var paging: Int? = null
    // Every bit starts set, which means "use the default", and reading a key clears its own bit.
    // For example, input with only paging ends at 0xFFFFFFFB, so bits 0 and 1 still request
    // defaults for stgeProvd and prvwProvd.
    var mask = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the null is kept instead of the
          // default.
          stgeProvd = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          prvwProvd = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          paging = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Message.AttachmentMetaData> =
        this.constructorRef ?: Message.AttachmentMetaData::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, Int::class.javaObjectType, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that the synthetic constructor requires.
    return localConstructor.newInstance(
        stgeProvd,
        prvwProvd,
        paging,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Message.AttachmentMetaData?) {
    // A null value is rejected here; nullSafe() wraps this adapter so that it can handle nulls.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stgeProvd")
    nullableStringAdapter.toJson(writer, value.stgeProvd)
    writer.name("prvwProvd")
    nullableStringAdapter.toJson(writer, value.prvwProvd)
    writer.name("paging")
    nullableIntAdapter.toJson(writer, value.paging)
    writer.endObject()
  }
}
