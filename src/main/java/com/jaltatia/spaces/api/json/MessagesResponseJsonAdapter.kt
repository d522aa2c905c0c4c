/*
 * Maps MessagesResponse to and from a JSON object with the keys previousPageUrl, nextPageUrl and
 * data, where data holds the messages. fromJson records in a bit mask which URLs appeared. It uses
 * the plain constructor if both did, and otherwise a reflected defaults constructor cached in
 * constructorRef.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.SkipBadItemsList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class MessagesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagesResponse>() {
  /**
   * selectName returns indexes in this order, so the when branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("previousPageUrl",
      "nextPageUrl", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previousPageUrl")

  private val listOfMessageDataAtSkipBadItemsListAdapter:
      JsonAdapter<List<MessageData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      MessageData::class.java), setOf(SkipBadItemsList()), "messages")

  @Volatile
  private var constructorRef: Constructor<MessagesResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MessagesResponse").append(')') }

  override fun fromJson(reader: JsonReader): MessagesResponse {
    var previousPageUrl: String? = null
    var nextPageUrl: String? = null
    var messages: List<MessageData>? = null
    // A set bit makes that parameter take its default: bit 0 is previousPageUrl and bit 1 is
    // nextPageUrl, while messages is required and has no bit.
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previousPageUrl = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 1.inv()
        }
        1 -> {
          nextPageUrl = nullableStringAdapter.fromJson(reader)
          `mask0` = `mask0` and 2.inv()
        }
        2 -> {
          // An explicit null for data fails here, and an absent data key fails later through
          // missingProperty.
          messages = listOfMessageDataAtSkipBadItemsListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messages", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared; with only nextPageUrl and data present the mask
    // is -3, so the else branch runs and previousPageUrl gets its default.
    return if (`mask0` == 0xFFFFFFFC.toInt()) {
      MessagesResponse(
        previousPageUrl = previousPageUrl,
        nextPageUrl = nextPageUrl,
        messages = messages ?: throw Util.missingProperty("messages", "data", reader)
      )
    } else {
      // The parameters are the three fields, then the int mask, then a marker passed as null;
      // @Volatile on constructorRef makes the cached lookup visible to other threads.
      val localConstructor: Constructor<MessagesResponse> = this.constructorRef ?:
          MessagesResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
        previousPageUrl,
        nextPageUrl,
        messages ?: throw Util.missingProperty("messages", "data", reader),
        `mask0`,
        null
      )
    }
  }

  /**
   * Writes all three keys, even when a URL is null.
   */
  override fun toJson(writer: JsonWriter, value_: MessagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousPageUrl")
    nullableStringAdapter.toJson(writer, value_.previousPageUrl)
    writer.name("nextPageUrl")
    nullableStringAdapter.toJson(writer, value_.nextPageUrl)
    writer.name("data")
    listOfMessageDataAtSkipBadItemsListAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
