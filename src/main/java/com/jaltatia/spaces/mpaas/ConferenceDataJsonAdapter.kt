/*
 * Converts ConferenceData to and from a JSON object with Moshi. fromJson walks the object once,
 * matching each key to its index in options. It stores the value in a local and clears that key's
 * bit in a 17-bit mask. Afterwards it calls a cached reflected constructor, which applies the
 * class's defaults for every parameter whose bit is still set. String fields accept JSON null,
 * while Boolean fields reject it. toJson writes all seventeen keys in the same order as options.
 */
package com.jaltatia.spaces.mpaas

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
   * A name's position here is the index selectName returns. It must stay aligned with the when
   * branches in fromJson and with the mask bit each branch clears: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingToken", "meetingId",
    "userAgentCalling", "meetingPasscode", "webCollaboration", "uccp", "webRTCAbleRemote", "ott",
    "video", "uccpUrl", "webCollaborationUrl", "bandwidth", "gsid", "callInfo", "isForceRouting",
    "conference", "empty")

  /**
   * Shared by all nine String fields. It accepts a JSON null and returns it as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "meetingToken")

  /**
   * Shared by all eight Boolean fields. A null it returns is turned into an exception in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
    "webCollaboration")

  @Volatile
  private var constructorRef: Constructor<ConferenceData>? = null

  /**
   * 36 is the exact result length: 21 for the prefix, 14 for the name and 1 for the paren.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConferenceData").append(')')
  }

  override fun fromJson(reader: JsonReader): ConferenceData {
    var meetingToken: String? = null
    var meetingId: String? = null
    var userAgentCalling: String? = null
    var meetingPasscode: String? = null
    // These starting values only fill argument slots. If a key is absent, its bit stays set and
    // the constructor's own default is used instead.
    var webCollaboration: Boolean = false
    var uccp: Boolean = false
    var webRTCAbleRemote: Boolean = false
    var ott: Boolean = false
    var video: Boolean = false
    var uccpUrl: String? = null
    var webCollaborationUrl: String? = null
    var bandwidth: String? = null
    var gsid: String? = null
    var callInfo: String? = null
    var isForceRouting: Boolean = false
    var conference: Boolean = false
    var empty: Boolean = false

    // Bit n stays set until the key at options index n is read. Example: an object with only video
    // and empty clears bits 8 and 16, giving 0xfffefeff.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null is passed as a supplied value
          // rather than treated as missing.
          meetingToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          meetingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userAgentCalling = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          meetingPasscode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null throws a JsonDataException naming the field and its path. An absent key
          // leaves the default in place.
          webCollaboration = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("webCollaboration", "webCollaboration", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          uccp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uccp", "uccp",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          webRTCAbleRemote = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("webRTCAbleRemote", "webRTCAbleRemote", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          ott = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ott", "ott", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          video = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video",
              reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          uccpUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          webCollaborationUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          bandwidth = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          gsid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          callInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          isForceRouting = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isForceRouting", "isForceRouting", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          conference = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conference",
              "conference", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          empty = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("empty", "empty",
              reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Parameter order mirrors the primary constructor: four Strings, five Booleans, five Strings
    // and three Booleans, then the int mask and the marker type.
    val localConstructor: Constructor<ConferenceData> = this.constructorRef ?:
        ConferenceData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Arguments follow the same order, and the final null fills the marker slot.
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

  override fun toJson(writer: JsonWriter, value: ConferenceData?) {
    // Rejects null. Callers that may pass null need the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("meetingToken")
    // A null String is handed to the adapter as null. Whether the key is then written depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.meetingToken)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value.meetingId)
    writer.name("userAgentCalling")
    nullableStringAdapter.toJson(writer, value.userAgentCalling)
    writer.name("meetingPasscode")
    nullableStringAdapter.toJson(writer, value.meetingPasscode)
    writer.name("webCollaboration")
    booleanAdapter.toJson(writer, value.webCollaboration)
    writer.name("uccp")
    booleanAdapter.toJson(writer, value.uccp)
    writer.name("webRTCAbleRemote")
    booleanAdapter.toJson(writer, value.webRTCAbleRemote)
    writer.name("ott")
    booleanAdapter.toJson(writer, value.ott)
    writer.name("video")
    booleanAdapter.toJson(writer, value.video)
    writer.name("uccpUrl")
    nullableStringAdapter.toJson(writer, value.uccpUrl)
    writer.name("webCollaborationUrl")
    nullableStringAdapter.toJson(writer, value.webCollaborationUrl)
    writer.name("bandwidth")
    nullableStringAdapter.toJson(writer, value.bandwidth)
    writer.name("gsid")
    nullableStringAdapter.toJson(writer, value.gsid)
    writer.name("callInfo")
    nullableStringAdapter.toJson(writer, value.callInfo)
    writer.name("isForceRouting")
    booleanAdapter.toJson(writer, value.isForceRouting)
    writer.name("conference")
    booleanAdapter.toJson(writer, value.conference)
    writer.name("empty")
    booleanAdapter.toJson(writer, value.empty)
    writer.endObject()
  }
}
