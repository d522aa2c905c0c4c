/*
 * Converts TopicSettingsPoliciesResponse to and from a JSON object with the keys "_id" and
 * "settings". It matches the pin response adapter except that the settings type is
 * TopicSettingsWithPolicies. Reading accepts any key order and skips unknown keys; both values are
 * required and must not be null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TopicSettingsPoliciesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicSettingsPoliciesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val topicSettingsWithPoliciesAdapter:
      JsonAdapter<TopicSettingsWithPolicies> = moshi.adapter(TopicSettingsWithPolicies::class.java,
      emptySet(), "settings")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TopicSettingsPoliciesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TopicSettingsPoliciesResponse {
    reader.beginObject()
    var id: String? = null
    // Holds the "settings" value despite its local name and becomes the settings property.
    var policies: TopicSettingsWithPolicies? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "_id", reader)
        // Errors name the property "settings" so that messages match the data class rather than
        // this local variable.
        1 -> policies = topicSettingsWithPoliciesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"_id":"t1"} gets through the loop but throws here, because settings is still
    // null.
    return TopicSettingsPoliciesResponse(
        id ?: throw Util.missingProperty("id", "_id", reader),
        policies ?: throw Util.missingProperty("settings", "settings", reader))
  }

  /**
   * Rejecting null before beginObject means nothing is written to the stream when this fails.
   */
  public override fun toJson(writer: JsonWriter, value: TopicSettingsPoliciesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("settings")
    topicSettingsWithPoliciesAdapter.toJson(writer, value.settings)
    writer.endObject()
  }
}
