/*
 * Converts OfferCallRequestBody to and from a JSON object with the keys topicId and callees,
 * handing each value to an adapter obtained from the Moshi instance. fromJson records in a bit
 * mask which keys were present, then calls either the primary constructor or, when a key was
 * absent, a cached reflective constructor that lets Kotlin apply the declared defaults. toJson
 * always writes both keys in the same order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OfferCallRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfferCallRequestBody>() {
  /**
   * The order of these names fixes the indexes 0 and 1 that selectName returns in fromJson, and so
   * also the mask bit each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topicId", "callees")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "topicId")

  private val listOfCalleeAdapter: JsonAdapter<List<Callee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Callee::class.java), emptySet(),
      "callees")

  /**
   * The default-argument constructor is looked up on the first read that lacks a key and reused
   * after that; volatile makes a stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<OfferCallRequestBody>? = null

  override fun toString(): String =
      buildString(42) {
          append("GeneratedJsonAdapter")
          append('(').append("OfferCallRequestBody").append(')')
      }

  override fun fromJson(reader: JsonReader):
      OfferCallRequestBody? {
    reader.beginObject()
    var topicId: String? = null

    var callees: List<Callee>? = null

    // All bits start set. Reading topicId clears bit 0 and reading callees clears bit 1, and each
    // bit still set tells the default constructor to use that parameter's declared default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value are
          // consumed here, which ignores unknown keys.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          topicId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }

        1 -> {
          // An explicit null for callees throws, while a missing callees key falls back to the
          // empty-list default.
          callees = listOfCalleeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("callees", "callees", reader)
          mask = mask and 0xfffffffd.toInt()
        }

        else -> { }
      }
    }
    reader.endObject()
    // Both keys read leaves only bits 0 and 1 cleared, which gives 0xfffffffc.
    if (mask == 0xfffffffc.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be used.
      @Suppress("UNCHECKED_CAST")
      return OfferCallRequestBody(
        topicId = topicId,
        callees = callees!!
      )
    }
    // Example: {"topicId":"t"} leaves mask 0xfffffffe, so bit 1 is still set and the null passed
    // for callees is replaced by emptyList().
    val localConstructor: Constructor<OfferCallRequestBody> = this.constructorRef ?:
        OfferCallRequestBody::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
      topicId,
      callees,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: OfferCallRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topicId")
    // Whether a null topicId appears in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.topicId)
    writer.name("callees")
    listOfCalleeAdapter.toJson(writer, value_.callees)
    writer.endObject()
  }
}
