/*
 * Converts WaitingRoomAccessDeniedEvent to and from a JSON object with one string under topicId.
 * fromJson matches each name against a prebuilt options table, keeps the last topicId seen, skips
 * every other key, and builds the event only after the object closes. toJson writes that same
 * single key, so output from one method parses with the other.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WaitingRoomAccessDeniedEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaitingRoomAccessDeniedEvent>() {
  /**
   * Index 0 in this table is topicId; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topicId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "spaceId")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("WaitingRoomAccessDeniedEvent").append(')') }

  override fun fromJson(reader: JsonReader): WaitingRoomAccessDeniedEvent {
    var spaceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for topicId fails here, before the missing-key check runs.
          spaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId",
              "topicId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If topicId never appeared, this throws missingProperty, which names both spaceId and
    // topicId.
    return WaitingRoomAccessDeniedEvent(
        spaceId = spaceId ?: throw Util.missingProperty("spaceId", "topicId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaitingRoomAccessDeniedEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topicId")
    stringAdapter.toJson(writer, value_.spaceId)
    writer.endObject()
  }
}
