/*
 * Moshi adapter that converts Call to and from a JSON object. fromJson accepts the fields in any
 * order, throws on explicit nulls, and uses mask0 to track whether direction appeared. If it did,
 * Call is built directly. Otherwise the Kotlin default-arguments constructor is looked up by
 * reflection, cached in constructorRef and passed the mask, so direction takes its default NONE.
 * The other four fields are required on both paths, and toJson always writes all five.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

internal class CallJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Call>() {
  /**
   * Positions in this list are the indices selectName returns, and the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("direction", "duration",
      "meetingId", "meetingStatus", "startTime")

  private val callDirectionAdapter: JsonAdapter<CallDirection> =
      moshi.adapter(CallDirection::class.java, emptySet(), "direction")

  /**
   * Shared by duration and meetingId, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "duration")

  private val meetingStatusAdapter: JsonAdapter<MeetingStatus> =
      moshi.adapter(MeetingStatus::class.java, emptySet(), "meetingStatus")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "startTime")

  /**
   * Volatile so a constructor found on one thread is visible to others; if two threads race, they
   * just repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Call>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Call").append(')')
  }

  override fun fromJson(reader: JsonReader): Call {
    var direction: CallDirection? = null
    var duration: String? = null
    var meetingId: String? = null
    var meetingStatus: MeetingStatus? = null
    var startTime: Instant? = null
    // All bits start set (-1); bit 0 still set means direction was not read and needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          direction = callDirectionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("direction", "direction", reader)
          // Clearing bit 0 records that direction was read: -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> duration = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("duration", "duration", reader)
        2 -> meetingId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("meetingId", "meetingId", reader)
        3 -> meetingStatus = meetingStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("meetingStatus", "meetingStatus", reader)
        4 -> startTime = instantAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("startTime", "startTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bit 0 was cleared, so direction is non-null here and the cast holds.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Call(
          direction = direction as CallDirection,
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          meetingStatus = meetingStatus ?: throw Util.missingProperty("meetingStatus",
              "meetingStatus", reader),
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Call> = this.constructorRef ?: Call::class.java.getDeclaredConstructor(CallDirection::class.java, String::class.java, String::class.java, MeetingStatus::class.java, Instant::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached so later parses skip getDeclaredConstructor.
          this.constructorRef = it
      }
      // The trailing mask tells the defaults constructor which arguments to replace; with bit 0
      // set, the null direction becomes NONE.
      return localConstructor.newInstance(
          direction,
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
          meetingStatus ?: throw Util.missingProperty("meetingStatus", "meetingStatus", reader),
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes all five fields, including direction when it is NONE.
   */
  override fun toJson(writer: JsonWriter, value_: Call?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("direction")
    callDirectionAdapter.toJson(writer, value_.direction)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("meetingId")
    stringAdapter.toJson(writer, value_.meetingId)
    writer.name("meetingStatus")
    meetingStatusAdapter.toJson(writer, value_.meetingStatus)
    writer.name("startTime")
    instantAdapter.toJson(writer, value_.startTime)
    writer.endObject()
  }
}
