/*
 * Reads and writes an invite request. Invitees is required, while topic and informChannel may be
 * omitted and then take their declared defaults. A bit mask records which of the defaulted keys
 * were read. When both were read, the constructor is called directly; otherwise the defaults
 * constructor is found by reflection, cached, and told through the mask which parameters to fill.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InviteRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InviteRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topic",
      "invitees",
      "informChannel")

  private val nullableSpaceToBeCreatedAdapter: JsonAdapter<SpaceToBeCreated?> =
      moshi.adapter(SpaceToBeCreated::class.java, emptySet(), "topic")

  private val listOfInviteeAdapter: JsonAdapter<List<Invitee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Invitee::class.java), emptySet(),
          "invitees")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "informChannel")

  /**
   * Holds the defaults constructor after the first slow-path read, and is volatile so that reads
   * on other threads see it and reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<InviteRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(InviteRequest)"

  override fun fromJson(reader: JsonReader): InviteRequest {
    var topic: SpaceToBeCreated? = null
    var invitees: List<Invitee>? = null
    var informChannel: String? = null
    reader.beginObject()
    // All bits set means every defaulted parameter still needs its default. Bit 0 stands for topic
    // and bit 2 for informChannel, matching their parameter positions.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topic = nullableSpaceToBeCreatedAdapter.fromJson(reader)
          // This bit is cleared even when the value is null, so an explicit null topic counts as
          // present.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          invitees = listOfInviteeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("invitees", "invitees", reader)
        }
        2 -> {
          informChannel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("informChannel", "informChannel", reader)
          // This is reached only after a non-null value has been read, which is why
          // informChannel!! below cannot fail.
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
    // 0xfffffffa is -1 with bits 0 and 2 cleared, so the check holds only when both defaulted keys
    // were read. If only topic was read, the mask stays 0xfffffffe and the slow path runs.
    if (mask0 == 0xfffffffa.toInt()) {
      // All parameters with defaults were present, call the primary constructor (fast-path).
      return InviteRequest(
        topic = topic,
        invitees = invitees ?: throw Util.missingProperty("invitees", "invitees", reader),
        informChannel = informChannel!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor (slow-path).
    val localConstructor = this.constructorRef ?:
        InviteRequest::class.java.getDeclaredConstructor(SpaceToBeCreated::class.java,
        List::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For each bit still set in mask0, the constructor uses that parameter's default, for example
    // "server" in place of a null informChannel.
    val instance = localConstructor.newInstance(
      topic,
      invitees ?: throw Util.missingProperty("invitees", "invitees", reader),
      informChannel,
      mask0,
      /* DefaultConstructorMarker */ null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value_: InviteRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topic")
    nullableSpaceToBeCreatedAdapter.toJson(writer, value_.topic)
    writer.name("invitees")
    listOfInviteeAdapter.toJson(writer, value_.invitees)
    writer.name("informChannel")
    stringAdapter.toJson(writer, value_.informChannel)
    writer.endObject()
  }
}
