/*
 * Converts ConferenceData to and from JSON with Moshi. fromJson matches each key against a fixed
 * name list, reads the value with a shared String or Boolean adapter, and clears one bit of a mask
 * for each property it finds. If all 17 properties were present, it calls the normal constructor.
 * If any is missing, it calls the Kotlin defaults constructor through reflection, looking it up
 * once and caching it in constructorRef. toJson writes all 17 properties back in the same order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConferenceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConferenceData>() {
  /**
   * selectName returns a position in this list, and the `when` branches and mask bits depend on
   * that order: index 16 ("empty") matches bit 0x00010000. Reordering or inserting a name means
   * renumbering the branches and bits to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingToken", "meetingId",
      "userAgentCalling", "meetingPasscode", "webCollaboration", "uccp", "webRTCAbleRemote", "ott",
      "video", "uccpUrl", "webCollaborationUrl", "bandwidth", "gsid", "callInfo",
      "isForceRouting", "conference", "empty")

  /**
   * One adapter serves all ten nullable String properties, so a JSON null is accepted for any of
   * them; the third argument is only the property name Moshi can report.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingToken")

  /**
   * Shared by all seven Boolean properties; any null it yields is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "webCollaboration")

  /**
   * Filled on the first fromJson call that finds a property missing. It is volatile so other
   * threads see the cached constructor; two threads may both look it up, and either result is
   * stored.
   */
  @Volatile
  private var constructorRef: Constructor<ConferenceData>? = null

  /**
   * The capacity 36 is the exact length of the text: 20 + 1 + 14 + 1.
   */
  override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(ConferenceData)").toString()

  override fun fromJson(reader: JsonReader): ConferenceData {
    // Starting from -1 sets all 32 bits. If all 17 keys appear, bits 0–16 are cleared and the mask
    // ends as 0xfffe0000. If only "meetingId" is absent, bit 1 stays set (0xfffe0002), so the
    // defaults constructor uses meetingId's default value.
    reader.beginObject()
    // Each property read clears its bit; remaining set bits mark parameters that take defaults
    var mask0 = -1
    var meetingToken: String? = null
    var meetingId: String? = null
    var userAgentCalling: String? = null
    var meetingPasscode: String? = null
    // Boolean locals start as false rather than null because they are passed to a constructor with
    // primitive boolean parameters even when absent. Reflection cannot unbox null there, and the
    // set mask bit makes the constructor ignore the false.
    var webCollaboration: Boolean? = false
    var uccp: Boolean? = false
    var webRTCAbleRemote: Boolean? = false
    var ott: Boolean? = false
    var video: Boolean? = false
    var uccpUrl: String? = null
    var webCollaborationUrl: String? = null
    var bandwidth: String? = null
    var gsid: String? = null
    var callInfo: String? = null
    var isForceRouting: Boolean? = false
    var conference: Boolean? = false
    var empty: Boolean? = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null replaces the property's default
          // instead of falling back to it. With a duplicate key, the later value wins.
          meetingToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          meetingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          userAgentCalling = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          meetingPasscode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          webCollaboration = booleanAdapter.fromJson(reader)
          // A JSON null for a Boolean stops parsing with a JsonDataException that names the
          // property and the reader path.
          if (webCollaboration == null) {
            throw Util.unexpectedNull("webCollaboration", "webCollaboration", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          uccp = booleanAdapter.fromJson(reader)
          if (uccp == null) {
            throw Util.unexpectedNull("uccp", "uccp", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          webRTCAbleRemote = booleanAdapter.fromJson(reader)
          if (webRTCAbleRemote == null) {
            throw Util.unexpectedNull("webRTCAbleRemote", "webRTCAbleRemote", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          ott = booleanAdapter.fromJson(reader)
          if (ott == null) {
            throw Util.unexpectedNull("ott", "ott", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          video = booleanAdapter.fromJson(reader)
          if (video == null) {
            throw Util.unexpectedNull("video", "video", reader)
          }
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          uccpUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          webCollaborationUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          bandwidth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          gsid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          callInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          isForceRouting = booleanAdapter.fromJson(reader)
          if (isForceRouting == null) {
            throw Util.unexpectedNull("isForceRouting", "isForceRouting", reader)
          }
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          conference = booleanAdapter.fromJson(reader)
          if (conference == null) {
            throw Util.unexpectedNull("conference", "conference", reader)
          }
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          empty = booleanAdapter.fromJson(reader)
          if (empty == null) {
            throw Util.unexpectedNull("empty", "empty", reader)
          }
          mask0 = mask0 and 0x00010000.inv()
        }
        -1 -> {
          // selectName returns -1 for an unknown key without consuming it, so the name and its
          // whole value must both be skipped. Unknown fields are therefore ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when every one of the 17 bits was cleared, meaning all properties were read, so
    // the `!!` below cannot fail.
    if (mask0 == 0xfffe0000.toInt()) {
      return ConferenceData(
          meetingToken = meetingToken,
          meetingId = meetingId,
          userAgentCalling = userAgentCalling,
          meetingPasscode = meetingPasscode,
          webCollaboration = webCollaboration!!,
          uccp = uccp!!,
          webRTCAbleRemote = webRTCAbleRemote!!,
          ott = ott!!,
          video = video!!,
          uccpUrl = uccpUrl,
          webCollaborationUrl = webCollaborationUrl,
          bandwidth = bandwidth,
          gsid = gsid,
          callInfo = callInfo,
          isForceRouting = isForceRouting!!,
          conference = conference!!,
          empty = empty!!
      )
    } else {
      // The parameter types must match the constructor Kotlin generates for default arguments: the
      // 17 properties in declaration order, then an Int mask, then the marker type. Adding,
      // removing or reordering a ConferenceData property must be mirrored here, in options, in the
      // branches and in toJson.
      val localConstructor: Constructor<ConferenceData> = this.constructorRef ?:
          ConferenceData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter. An exception thrown inside the constructor arrives
      // wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          meetingToken,
          meetingId,
          userAgentCalling,
          meetingPasscode,
          webCollaboration,
          uccp,
          webRTCAbleRemote,
          ott,
          video,
          uccpUrl,
          webCollaborationUrl,
          bandwidth,
          gsid,
          callInfo,
          isForceRouting,
          conference,
          empty,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property even when it is null. Whether a null String appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ConferenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meetingToken")
    nullableStringAdapter.toJson(writer, value_.meetingToken)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("userAgentCalling")
    nullableStringAdapter.toJson(writer, value_.userAgentCalling)
    writer.name("meetingPasscode")
    nullableStringAdapter.toJson(writer, value_.meetingPasscode)
    writer.name("webCollaboration")
    booleanAdapter.toJson(writer, value_.webCollaboration)
    writer.name("uccp")
    booleanAdapter.toJson(writer, value_.uccp)
    writer.name("webRTCAbleRemote")
    booleanAdapter.toJson(writer, value_.webRTCAbleRemote)
    writer.name("ott")
    booleanAdapter.toJson(writer, value_.ott)
    writer.name("video")
    booleanAdapter.toJson(writer, value_.video)
    writer.name("uccpUrl")
    nullableStringAdapter.toJson(writer, value_.uccpUrl)
    writer.name("webCollaborationUrl")
    nullableStringAdapter.toJson(writer, value_.webCollaborationUrl)
    writer.name("bandwidth")
    nullableStringAdapter.toJson(writer, value_.bandwidth)
    writer.name("gsid")
    nullableStringAdapter.toJson(writer, value_.gsid)
    writer.name("callInfo")
    nullableStringAdapter.toJson(writer, value_.callInfo)
    writer.name("isForceRouting")
    booleanAdapter.toJson(writer, value_.isForceRouting)
    writer.name("conference")
    booleanAdapter.toJson(writer, value_.conference)
    writer.name("empty")
    booleanAdapter.toJson(writer, value_.empty)
    writer.endObject()
  }
}
