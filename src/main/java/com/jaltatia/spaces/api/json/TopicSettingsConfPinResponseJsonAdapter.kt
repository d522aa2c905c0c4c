/*
 * Converts TopicSettingsConfPinResponse to and from a JSON object with the keys "_id" and
 * "settings", passing each value to an adapter obtained from the Moshi instance. Reading accepts
 * the keys in any order and skips unknown keys, but fails if either key is missing or null.
 * Writing always emits both keys in the same fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TopicSettingsConfPinResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicSettingsConfPinResponse>() {
  /**
   * The index order matters: selectName returns 0 for "_id" and 1 for "settings", and the when
   * branches in fromJson depend on those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val spaceSettingsConfPinAdapter: JsonAdapter<SpaceSettingsConfPin> =
      moshi.adapter(SpaceSettingsConfPin::class.java, emptySet(), "settings")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TopicSettingsConfPinResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TopicSettingsConfPinResponse {
    reader.beginObject()
    var id: String? = null
    var settings: SpaceSettingsConfPin? = null
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins; -1 means the name matched no option.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        1 -> settings = spaceSettingsConfPinAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required keys are checked only after endObject, so a key missing anywhere in the object is
    // reported here.
    reader.endObject()
    return TopicSettingsConfPinResponse(
        id ?: throw Util.missingProperty("id", "_id", reader),
        settings ?: throw Util.missingProperty("settings", "settings", reader))
  }

  public override fun toJson(writer: JsonWriter, value: TopicSettingsConfPinResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("settings")
    spaceSettingsConfPinAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
