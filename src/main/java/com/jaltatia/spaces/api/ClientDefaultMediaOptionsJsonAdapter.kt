/*
 * Reads and writes ClientDefaultMediaOptions as a JSON object whose only recognised key is
 * smartMeetingAudioParticipantsLimit. fromJson scans the object, records in a bit mask whether
 * that key appeared, then builds the instance through the Kotlin default-argument constructor, so
 * an absent key falls back to the class's own default. toJson writes the single field back.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @suppress
 */
// Internal usage only.
internal class ClientDefaultMediaOptionsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ClientDefaultMediaOptions>() {

  /**
   * selectName returns 0 for this key and -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("smartMeetingAudioParticipantsLimit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "smartMeetingAudioParticipantsLimit")

  /**
   * The first fromJson call looks the constructor up by reflection and stores it here for later
   * calls to reuse.
   */
  @Volatile
  private var constructorRef: Constructor<ClientDefaultMediaOptions>? = null

  override fun fromJson(reader: JsonReader): ClientDefaultMediaOptions {
    // The 0 is only a placeholder: while bit 0 of mask0 stays set, the constructor ignores this
    // argument and applies the declared default.
    var smartMeetingAudioParticipantsLimit: Int? = 0
    // A set bit marks a parameter to be defaulted, so -1 starts with every parameter defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          smartMeetingAudioParticipantsLimit =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smartMeetingAudioParticipantsLimit", "smartMeetingAudioParticipantsLimit", reader)
          // Clearing bit 0 turns -1 into -2, which tells the constructor to use the parsed value;
          // a repeated key overwrites the earlier value, and an explicit null throws.
          mask0 = mask0 and (0xfffffffeL.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<ClientDefaultMediaOptions> =
        this.constructorRef ?: ClientDefaultMediaOptions::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The trailing null fills the DefaultConstructorMarker parameter slot.
    return localConstructor.newInstance(smartMeetingAudioParticipantsLimit, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ClientDefaultMediaOptions?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smartMeetingAudioParticipantsLimit")
    intAdapter.toJson(writer, value.smartMeetingAudioParticipantsLimit)
    writer.endObject()
  }

  /**
   * Capacity 47 is exactly the 21 + 25 + 1 characters of the built string.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ClientDefaultMediaOptions").append(')')
  }
}
