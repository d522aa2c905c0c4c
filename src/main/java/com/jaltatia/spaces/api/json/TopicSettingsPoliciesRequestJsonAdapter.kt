/*
 * Converts TopicSettingsPoliciesRequest to and from a JSON object with the keys "id", "settings"
 * and "restrict", each value handled by an adapter taken from the Moshi instance. Unlike the
 * response adapters, the id is read and written under the plain key "id". Reading skips unknown
 * keys and requires id and settings, while restrict may be absent or null.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TopicSettingsPoliciesRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<TopicSettingsPoliciesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "settings", "restrict")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val topicSettingsWithPoliciesAdapter:
      JsonAdapter<TopicSettingsWithPolicies> = moshi.adapter(TopicSettingsWithPolicies::class.java,
      emptySet(), "settings")

  /**
   * Built from a parameterized Set<RestrictType> type so the element type is kept despite erasure;
   * the lookup happens once, at construction.
   */
  private val nullableSetOfRestrictTypeAdapter: JsonAdapter<Set<RestrictType>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, RestrictType::class.java),
      emptySet(), "restrict")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TopicSettingsPoliciesRequest").append(')') }

  public override fun fromJson(reader: JsonReader): TopicSettingsPoliciesRequest {
    reader.beginObject()
    var id: String? = null
    var settings: TopicSettingsWithPolicies? = null
    var restrict: Set<RestrictType>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> settings = topicSettingsWithPoliciesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        // There is no null check here, so an explicit JSON null and an absent key both leave
        // restrict null, and the constructor accepts that.
        2 -> restrict = nullableSetOfRestrictTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object has been read, so a missing id or
    // settings fails after every key has been consumed.
    reader.endObject()
    return TopicSettingsPoliciesRequest(
        id ?: throw Util.missingProperty("id", "id", reader),
        settings ?: throw Util.missingProperty("settings", "settings", reader),
        restrict)
  }

  /**
   * Keys are written in the fixed order id, settings, restrict, whatever order they were read in.
   */
  public override fun toJson(writer: JsonWriter, value: TopicSettingsPoliciesRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("settings")
    topicSettingsWithPoliciesAdapter.toJson(writer, value.settings)
    writer.name("restrict")
    nullableSetOfRestrictTypeAdapter.toJson(writer, value.restrict)
    writer.endObject()
  }
}
