/*
 * Converts MuteRequestBody to and from JSON with the keys attendeeId and attendeeType. fromJson
 * uses a bit mask to record whether attendeeType appeared. It then builds the object through a
 * cached defaults constructor found by reflection, so an absent attendeeType receives the declared
 * default. toJson always writes both keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MuteRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MuteRequestBody>() {
  /**
   * selectName returns 0 for attendeeId, 1 for attendeeType and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attendeeId", "attendeeType")

  /**
   * One string adapter serves both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "attendeeId")

  /**
   * Cached after the first fromJson; concurrent first calls may each look it up, which only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MuteRequestBody>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MuteRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): MuteRequestBody? {
    var attendeeId: String? = null
    var attendeeType: String? = null
    // -1 sets every bit, meaning use defaults; bit 1 stands for attendeeType, the second
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          attendeeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendeeId",
              "attendeeId", reader)
        // attendeeType is non-null, so an explicit null throws rather than falling back to the
        // default; a present value clears bit 1 (value 2), turning -1 into -3.
        1 -> {
          attendeeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendeeType",
              "attendeeType", reader)
          // Unset the bit to indicate that property `attendeeType` was present in the JSON.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameters are both strings, the mask and the marker; with bit 1 still set, the
    // constructor ignores the null attendeeType and uses user, so {"attendeeId":"a"} yields
    // attendeeType user.
    val localConstructor: Constructor<MuteRequestBody> = this.constructorRef ?:
        MuteRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Only attendeeId is required; if it is absent, missingProperty is thrown after the object has
    // been fully read.
    return localConstructor.newInstance(
        attendeeId  ?: throw Util.missingProperty("attendeeId", "attendeeId", reader),
        attendeeType,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: MuteRequestBody?) {
    // A null input throws instead of producing JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attendeeId")
    stringAdapter.toJson(writer, value.attendeeId)
    writer.name("attendeeType")
    // The default value is written too, so a round trip produces an explicit attendeeType key.
    stringAdapter.toJson(writer, value.attendeeType)
    writer.endObject()
  }
}
