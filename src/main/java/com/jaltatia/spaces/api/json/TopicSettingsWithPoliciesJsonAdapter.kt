/*
 * Reads and writes TopicSettingsWithPolicies as a JSON object with one optional "policies" key,
 * and delegates the nested value to Moshi's adapter for SpaceSettingsPolicies. Because the value
 * is nullable, an explicit JSON null is stored as it is. A missing key is tracked in a bit mask
 * and resolved through the defaults-aware constructor.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicSettingsWithPoliciesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopicSettingsWithPolicies>() {
  @Volatile
  private var constructorRef: Constructor<TopicSettingsWithPolicies>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("policies")

  private val nullableSpaceSettingsPoliciesAdapter: JsonAdapter<SpaceSettingsPolicies?> =
      moshi.adapter(SpaceSettingsPolicies::class.java, emptySet(), "policies")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TopicSettingsWithPolicies").append(')') }

  public override fun fromJson(reader: JsonReader): TopicSettingsWithPolicies {
    var policies: SpaceSettingsPolicies? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here: unlike required fields, a JSON null is a valid result and
          // still counts as present.
          policies = nullableSpaceSettingsPoliciesAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"policies": null} clears bit 0 and gives -2, which takes the direct path; {}
    // keeps -1 and goes through the cached constructor.
    if (mask0 == -2) {
      return TopicSettingsWithPolicies(
          policies = policies
      )
    } else {
      val localConstructor: Constructor<TopicSettingsWithPolicies> = this.constructorRef ?:
          TopicSettingsWithPolicies::class.java.getDeclaredConstructor(SpaceSettingsPolicies::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching avoids repeating the reflective lookup for every object that omits the key.
          this.constructorRef = it }
      return localConstructor.newInstance(
          policies,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopicSettingsWithPolicies?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("policies")
    nullableSpaceSettingsPoliciesAdapter.toJson(writer, value_.policies)
    writer.endObject()
  }
}
