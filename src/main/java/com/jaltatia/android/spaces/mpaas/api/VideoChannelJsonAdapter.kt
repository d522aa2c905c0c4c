/*
 * Converts a VideoChannel to and from a JSON object with six fields, handing each field to a Moshi
 * adapter for its type. fromJson reads the fields in any order, skips unknown names, and records
 * in a bit mask which of the five defaulted parameters were present. If all five were present it
 * calls the constructor directly; otherwise it calls Kotlin's synthetic defaults constructor
 * through reflection and caches that constructor. toJson always writes the six names in a fixed
 * order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.mpaas.Resolution
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoChannelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<VideoChannel>() {
  /**
   * selectName returns the position of a name in this list, so the order here fixes the when
   * branches in fromJson and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channelId", "state",
      "direction", "localVideoMute", "preferredReceiveResolution", "preferredSendResolution")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "channelId")

  private val channelStateAdapter: JsonAdapter<ChannelState> =
      moshi.adapter(ChannelState::class.java, emptySet(), "state")

  private val channelDirectionAdapter: JsonAdapter<ChannelDirection> =
      moshi.adapter(ChannelDirection::class.java, emptySet(), "direction")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "localVideoMute")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "preferredReceiveResolution")

  private val nullableResolutionAdapter: JsonAdapter<Resolution?> = moshi.adapter(
      Resolution::class.java, emptySet(), "preferredSendResolution")

  /**
   * Caches the reflective defaults constructor after its first lookup; it is volatile so other
   * threads see the stored reference, and concurrent first calls at worst each look it up and
   * store an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<VideoChannel>? = null

  /**
   * The 34 is only the builder's starting capacity; the text is the same either way.
   */
  override fun toString(): String = StringBuilder(34)
      .append("GeneratedJsonAdapter(").append("VideoChannel").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): VideoChannel {
    var channelId: String? = null
    var state: ChannelState? = null
    var direction: ChannelDirection? = null
    var localVideoMute: Boolean? = null
    var preferredReceiveResolution: String? = null
    var preferredSendResolution: Resolution? = null
    // Starts with every bit set; bit n+1 is cleared when the parameter at constructor position n+1
    // is read, and a still-set bit tells the defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // channelId clears no mask bit because it has no default; its absence is caught when the
          // object is built.
          channelId = stringAdapter.fromJson(reader)
          if (channelId == null) {
            throw Util.unexpectedNull("channelId", "channelId", reader)
          }
        }
        1 -> {
          state = channelStateAdapter.fromJson(reader)
          if (state == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
          // For example, reading only channelId and state leaves mask at 0xffffffc3 (bit 1
          // cleared, bits 2 to 5 still set), which sends construction to the reflective path.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          direction = channelDirectionAdapter.fromJson(reader)
          if (direction == null) {
            throw Util.unexpectedNull("direction", "direction", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its default.
          localVideoMute = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          preferredReceiveResolution = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          preferredSendResolution = nullableResolutionAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc1 means bits 1 to 5 are all cleared, so every defaulted field was read; the casts
    // below hold because bits 1 and 2 are cleared only after non-null checks.
    if (mask == 0xffffffc1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VideoChannel(
          channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          state = state as ChannelState,
          direction = direction as ChannelDirection,
          localVideoMute = localVideoMute,
          preferredReceiveResolution = preferredReceiveResolution,
          preferredSendResolution = preferredSendResolution)
    } else {
      // Reflectively invoke the synthetic defaults constructor so that unset parameters get their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoChannel> = this.constructorRef ?:
      VideoChannel::class.java.getDeclaredConstructor(String::class.java, ChannelState::class.java,
          ChannelDirection::class.java, Boolean::class.javaObjectType, String::class.java,
          Resolution::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask is passed after the six values, followed by a null marker argument; unset fields
      // are passed as null and replaced by their defaults.
      return localConstructor.newInstance(
          channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
          state,
          direction,
          localVideoMute,
          preferredReceiveResolution,
          preferredSendResolution,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoChannel?) {
    // Rejects null so that callers needing null support wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channelId")
    stringAdapter.toJson(writer, value_.channelId)
    writer.name("state")
    channelStateAdapter.toJson(writer, value_.state)
    writer.name("direction")
    channelDirectionAdapter.toJson(writer, value_.direction)
    writer.name("localVideoMute")
    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.localVideoMute)
    writer.name("preferredReceiveResolution")
    nullableStringAdapter.toJson(writer, value_.preferredReceiveResolution)
    writer.name("preferredSendResolution")
    nullableResolutionAdapter.toJson(writer, value_.preferredSendResolution)
    writer.endObject()
  }
}
