/*
 * Converts SubscribeRequest to and from a JSON object whose only known key is subscribe, and
 * passes that value to the Moshi adapter for SubscribePayload. Other keys are skipped, and a null
 * or absent subscribe value throws.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscribeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscribe")

  private val subscribePayloadAdapter: JsonAdapter<SubscribePayload> =
      moshi.adapter(SubscribePayload::class.java, kotlin.collections.emptySet(), "subscribe")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscribeRequest").append(')') }

  override fun fromJson(reader: JsonReader): SubscribeRequest {
    var subscribe: SubscribePayload? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated subscribe key replaces the payload read earlier.
        0 -> subscribe = subscribePayloadAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscribe", "subscribe", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked only after the whole object is read, so the subscribe key may come after any unknown
    // keys.
    return SubscribeRequest(
        subscribe = subscribe ?: throw Util.missingProperty("subscribe", "subscribe", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribe")
    // Produces an object with subscribe as its one key and the payload nested inside it.
    subscribePayloadAdapter.toJson(writer, value_.subscribe)
    writer.endObject()
  }
}
