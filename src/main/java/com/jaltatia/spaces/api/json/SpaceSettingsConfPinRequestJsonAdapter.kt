/*
 * Moshi adapter for SpaceSettingsConfPinRequest, mapping the keys id, settings and restrict. id
 * and settings are required: fromJson fails on an explicit null as soon as it is read, and on
 * absence once the object ends. restrict is optional, so a missing or null value yields null.
 * Nested values go through adapters looked up from Moshi, including the SpaceSettingsConfPin
 * adapter and a set adapter built from a parameterized type.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SpaceSettingsConfPinRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpaceSettingsConfPinRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "settings",
      "restrict")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val spaceSettingsConfPinAdapter: JsonAdapter<SpaceSettingsConfPin> =
      moshi.adapter(SpaceSettingsConfPin::class.java, emptySet(), "settings")

  /**
   * Types.newParameterizedType keeps the RestrictType element type, which the Set class literal
   * alone would lose to erasure.
   */
  private val nullableSetOfRestrictTypeAdapter: JsonAdapter<Set<RestrictType>?> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, RestrictType::class.java),
      emptySet(), "restrict")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SpaceSettingsConfPinRequest").append(')') }

  override fun fromJson(reader: JsonReader): SpaceSettingsConfPinRequest {
    var id: String? = null
    var settings: SpaceSettingsConfPin? = null
    var restrict: Set<RestrictType>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, each occurrence overwrites the earlier value, so the last one wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> settings = spaceSettingsConfPinAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("settings", "settings", reader)
        // There is no null check here, because restrict may be absent or null.
        2 -> restrict = nullableSetOfRestrictTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"s1","settings":{}} yields settings with confPin null and restrict null.
    return SpaceSettingsConfPinRequest(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        restrict = restrict
    )
  }

  /**
   * A null value_ is rejected here; nullable requests must go through a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: SpaceSettingsConfPinRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("settings")
    spaceSettingsConfPinAdapter.toJson(writer, value_.settings)
    writer.name("restrict")
    // restrict is written even when null; the writer's serializeNulls setting decides whether the
    // key appears.
    nullableSetOfRestrictTypeAdapter.toJson(writer, value_.restrict)
    writer.endObject()
  }
}
