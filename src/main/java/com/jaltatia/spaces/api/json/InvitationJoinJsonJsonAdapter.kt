/*
 * Converts an invitation-join object to and from JSON, mapping the JSON key "attendeeInfo" to
 * attendeeInfo and the key "topic" to the space property. The attendee and space values are passed
 * to adapters that are obtained from the Moshi instance once, at construction. Reading goes
 * through the object key by key and builds the result only after the closing brace, so the keys
 * may come in any order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.InvitationAttendee
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvitationJoinJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvitationJoinJson>() {
  /**
   * selectName below returns each key's index in this list: 0 for "attendeeInfo", 1 for "topic",
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attendeeInfo",
      "topic")

  private val invitationAttendeeAdapter: JsonAdapter<InvitationAttendee> =
      moshi.adapter(InvitationAttendee::class.java, emptySet(), "attendeeInfo")

  private val invitationSpaceAdapter: JsonAdapter<InvitationSpace> =
      moshi.adapter(InvitationSpace::class.java, emptySet(), "space")

  override fun toString(): String = "GeneratedJsonAdapter(InvitationJoinJson)"

  override fun fromJson(reader: JsonReader): InvitationJoinJson {
    reader.beginObject()
    var attendeeInfo: InvitationAttendee? = null
    var space: InvitationSpace? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws at once, and a repeated key overwrites the earlier value.
          attendeeInfo = invitationAttendeeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("attendeeInfo", "attendeeInfo", reader)
        }
        1 -> {
          space = invitationSpaceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("space", "topic", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws a missing-property error
    // naming the JSON key.
    return InvitationJoinJson(
        attendeeInfo = attendeeInfo ?: throw Util.missingProperty("attendeeInfo",
            "attendeeInfo", reader),
        space = space ?: throw Util.missingProperty("space", "topic", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InvitationJoinJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attendeeInfo")
    invitationAttendeeAdapter.toJson(writer, value_.attendeeInfo)
    writer.name("topic")
    invitationSpaceAdapter.toJson(writer, value_.space)
    writer.endObject()
  }
}
