/*
 * Converts JSON objects with an optional "thirdPartyRoomAccessCode" string to and from
 * TopicSettingsThirdPartyRoomSettingsResponse. While reading, a bit mask records which parameters
 * appeared. fromJson then chooses between the plain constructor and a reflectively looked-up
 * constructor that applies the data class defaults. Unknown keys are skipped.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicSettingsThirdPartyRoomSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopicSettingsThirdPartyRoomSettingsResponse>() {
  /**
   * Lazily cached constructor; concurrent first reads may each look it up and store an equivalent
   * result.
   */
  @Volatile
  private var constructorRef: Constructor<TopicSettingsThirdPartyRoomSettingsResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("thirdPartyRoomAccessCode")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "thirdPartyRoomAccessCode")

  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("TopicSettingsThirdPartyRoomSettingsResponse").append(')') }

  public override
      fun fromJson(reader: JsonReader): TopicSettingsThirdPartyRoomSettingsResponse {
    var thirdPartyRoomAccessCode: String? = null
    // All bits start set, and clearing bit 0 marks the code as read: reading the key gives -1 and
    // ~1 = -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          thirdPartyRoomAccessCode = nullableStringAdapter.fromJson(reader)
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
    // -2 means every parameter was present, so the plain constructor is enough; an absent key
    // leaves -1, whose set bit 0 tells the mask-taking constructor to use the default for that
    // parameter.
    if (mask0 == -2) {
      return TopicSettingsThirdPartyRoomSettingsResponse(
          thirdPartyRoomAccessCode = thirdPartyRoomAccessCode
      )
    } else {
      val localConstructor: Constructor<TopicSettingsThirdPartyRoomSettingsResponse> = this.constructorRef ?:
          TopicSettingsThirdPartyRoomSettingsResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter in that constructor's signature.
      return localConstructor.newInstance(
          thirdPartyRoomAccessCode,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopicSettingsThirdPartyRoomSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("thirdPartyRoomAccessCode")
    nullableStringAdapter.toJson(writer, value_.thirdPartyRoomAccessCode)
    writer.endObject()
  }
}
