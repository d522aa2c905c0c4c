/*
 * Converts AvailableAuraClient to and from JSON objects keyed "_id", "enabled" and "name", passing
 * each value to an adapter taken from the given Moshi. fromJson accepts the keys in any order and
 * rejects explicit nulls. It tracks in a bit mask whether "_id" appeared, which decides how the
 * object is constructed. toJson always writes all three keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableAuraClientJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<AvailableAuraClient>() {
  /**
   * selectName returns the position in this list, so cases 0, 1 and 2 in fromJson stand for "_id",
   * "enabled" and "name".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id",
      "enabled",
      "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")
  private val auraClientAdapter: JsonAdapter<AuraClient> =
      moshi.adapter(AuraClient::class.java, emptySet(), "name")

  /**
   * Set by the first parse that lacks "_id" and reused by later parses.
   */
  @Volatile
  private var constructorRef: Constructor<AvailableAuraClient>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("AvailableAuraClient").append(')')
  }

  override fun fromJson(reader: JsonReader): AvailableAuraClient {
    var id: String? = null
    var enabled: Boolean? = null
    var name: AuraClient? = null
    // All bits start set, and reading "_id" clears bit 0, so -1 becomes -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, so its last value wins; unknown keys return -1.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "_id", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          enabled = booleanAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
        }
        2 -> {
          name = auraClientAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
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
    // -2 means "_id" was read, so the primary constructor is used; "enabled" and "name" have no
    // fallback and throw when absent.
    if (mask0 == -2) {
      return AvailableAuraClient(
          id = id as String,
          enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // Without "_id" the mask stays -1, and passing it with the marker to Kotlin's synthetic
      // defaults constructor makes the class supply its declared default for id.
      val localConstructor: Constructor<AvailableAuraClient> = this.constructorRef ?:
      AvailableAuraClient::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, AuraClient::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AvailableAuraClient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("name")
    auraClientAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
