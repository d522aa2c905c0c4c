/*
 * Converts JSON objects of the form {"settings": {...}} to and from
 * TopicSettingsThirdPartyRoomResponse, and hands the nested object to the adapter Moshi supplies
 * for TopicSettingsThirdPartyRoomSettingsResponse. Reading requires a non-null "settings" value
 * and skips any other keys. Writing always emits that single key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopicSettingsThirdPartyRoomResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopicSettingsThirdPartyRoomResponse>() {
  /**
   * Index 0 in this list is what selectName returns for "settings"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("settings")

  private val topicSettingsThirdPartyRoomSettingsResponseAdapter:
      JsonAdapter<TopicSettingsThirdPartyRoomSettingsResponse> =
      moshi.adapter(TopicSettingsThirdPartyRoomSettingsResponse::class.java, emptySet(),
      "settings")

  /**
   * Capacity 57 is the exact length of the built text: 21 + 35 + 1.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("TopicSettingsThirdPartyRoomResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TopicSettingsThirdPartyRoomResponse {
    var settings: TopicSettingsThirdPartyRoomSettingsResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          settings = topicSettingsThirdPartyRoomSettingsResponseAdapter.fromJson(reader)
          // An explicit JSON null fails here, while a key that never appears fails later at
          // construction, so the two cases give different errors.
          if (settings == null) {
            throw Util.unexpectedNull("settings", "settings", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopicSettingsThirdPartyRoomResponse(
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, so callers that need nulls must use
   * the nullSafe() wrapper.
   */
  public override fun toJson(writer: JsonWriter, value_: TopicSettingsThirdPartyRoomResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("settings")
    topicSettingsThirdPartyRoomSettingsResponseAdapter.toJson(writer, value_.settings)
    writer.endObject()
  }
}
