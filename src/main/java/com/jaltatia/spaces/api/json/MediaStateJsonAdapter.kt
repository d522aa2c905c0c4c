/*
 * Converts MediaState to and from JSON objects with the keys mdsrvSessionId, audio and video.
 * Reading stores each field in a local and uses a bit mask to record which defaulted fields
 * appeared. It then builds the object through a constructor found by reflection, which applies
 * defaults for any bits still set. Writing always emits all three keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MediaStateJsonAdapter(moshi: Moshi) : JsonAdapter<MediaState>() {
  /**
   * The order of the names fixes the indexes selectName returns: 0 for mdsrvSessionId, 1 for
   * audio, 2 for video, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mdsrvSessionId", "audio",
      "video")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mdsrvSessionId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "audio")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "video")

  /**
   * Caches the defaults constructor after the first lookup; it is volatile so other threads see
   * it, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MediaState>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MediaState").append(')') }

  public override fun fromJson(reader: JsonReader): MediaState? {
    var mdsrvSessionId: String? = null
    var audio: Boolean? = null
    var video: Boolean? = null
    // With all bits set, every defaulted parameter takes its default; here only video (bit 2) can
    // be cleared.
    var mask0 = -1
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          mdsrvSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "mdsrvSessionId", "mdsrvSessionId", reader)
        1 ->
          audio = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio",
              reader)
        // video accepts JSON null and still clears its bit; clearing bit 2 (value 4) turns -1 into
        // -5.
        2 -> {
          video = nullableBooleanAdapter.fromJson(reader)
          // Unset the bit to indicate that property `video` was present in the JSON.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Kotlin defaults constructor takes the three fields, then the mask and a marker; a set
    // bit makes it substitute that parameter's default, so a video key absent from the JSON
    // becomes null.
    val localConstructor: Constructor<MediaState> = this.constructorRef ?:
        MediaState::class.java.getDeclaredConstructor(String::class.java, Boolean::class.java,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A missing mdsrvSessionId or audio throws here, after the whole object has been read; an
    // explicit null for either has already thrown while reading.
    return localConstructor.newInstance(
        mdsrvSessionId  ?: throw Util.missingProperty("mdsrvSessionId", "mdsrvSessionId", reader),
        audio  ?: throw Util.missingProperty("audio", "audio", reader),
        video,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: MediaState?) {
    // A null value is rejected rather than written as JSON null; nullSafe() is the way to allow
    // it, as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mdsrvSessionId")
    stringAdapter.toJson(writer, value.mdsrvSessionId)
    writer.name("audio")
    booleanAdapter.toJson(writer, value.audio)
    writer.name("video")
    // video goes through the nullable adapter, so a null value is handed to the writer as null.
    nullableBooleanAdapter.toJson(writer, value.video)
    writer.endObject()
  }
}
