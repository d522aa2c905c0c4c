/*
 * Converts ParentMessageStub to and from JSON, mapping the key _id to identity and bodyText to
 * title, while category keeps its name. All three values are nullable strings read through one
 * adapter. fromJson tracks in a bit mask which keys were present and calls the primary constructor
 * when all three appeared. Otherwise it calls a cached reflective default-argument constructor.
 * toJson always writes all three keys in order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParentMessageStubJsonAdapter(moshi: Moshi) :
    JsonAdapter<ParentMessageStub>() {
  /**
   * This order fixes selectName indexes 0, 1 and 2 and the mask bit that each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "category", "bodyText")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "identity")

  /**
   * The constructor is looked up once, on the first object that lacks a key, and then reused;
   * volatile publishes it to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ParentMessageStub>? = null

  override fun toString(): String =
      buildString(39) {
          append("GeneratedJsonAdapter")
          append('(').append("ParentMessageStub").append(')')
      }

  override fun fromJson(reader: JsonReader):
      ParentMessageStub? {
    reader.beginObject()
    var identity: String? = null

    var category: String? = null

    var title: String? = null

    // Each key read clears its own bit (0 for _id, 1 for category, 2 for bodyText), and any bit
    // left set marks a parameter that takes its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // The unmatched name is still pending after selectName, so it and its value are consumed
          // together.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          identity = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }

        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }

        else -> { }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 2 from all ones gives 0xfffffff8.
    if (mask == 0xfffffff8.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used.
      return ParentMessageStub(
        identity = identity,
        category = category,
        title = title
      )
    }
    // Example: {"_id":"a"} leaves mask 0xfffffffe, so category and title take their declared null
    // defaults. The signature is three strings, the int mask and the marker type, and the marker
    // argument is passed as null.
    val localConstructor: Constructor<ParentMessageStub> = this.constructorRef ?:
        ParentMessageStub::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      identity,
      category,
      title,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ParentMessageStub?) {
    if (value_ == null) {
      // A null value cannot be written directly; nullSafe() wraps the adapter to emit JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    nullableStringAdapter.toJson(writer, value_.identity)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("bodyText")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
