/*
 * Converts SpaceCallEnded to and from a JSON object with four required keys, using Moshi's
 * adapters for String, LoganUserInfo and Instant. fromJson accepts the keys in any order, fills
 * one nullable local per key and skips unknown keys. It checks for absent keys only after
 * endObject. toJson always writes the four keys in one fixed order, whatever order they had when
 * read.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class SpaceCallEndedJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallEnded>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topicId", "spaceCallId",
      "sender", "created")

  /**
   * This one String adapter serves both topicId and spaceCallId.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "topicId")

  private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> =
      moshi.adapter(LoganUserInfo::class.java, emptySet(), "sender")

  private val instantAdapter: JsonAdapter<Instant> =
      moshi.adapter(Instant::class.java, emptySet(), "created")

  override fun toString(): String = "GeneratedJsonAdapter(SpaceCallEnded)"

  override fun fromJson(reader: JsonReader): SpaceCallEnded {
    var topicId: String? = null
    var spaceCallId: String? = null
    var sender: LoganUserInfo? = null
    var created: Instant? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the options order: 0 topicId, 1 spaceCallId, 2 sender, 3 created. If a
      // key appears twice, its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // A JSON null is not the same as an absent key: {"topicId":null} fails here at once, while
        // a missing topicId fails only after the loop ends.
        0 -> {
          // topicId was not null.
          topicId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("topicId", "topicId", reader)
        }
        1 -> {
          // spaceCallId was not null.
          spaceCallId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("spaceCallId", "spaceCallId", reader)
        }
        2 -> {
          // sender was not null.
          sender = loganUserInfoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sender", "sender", reader)
        }
        3 -> {
          // created was not null.
          created = instantAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("created", "created", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The elvis checks run in argument order, so when several keys are missing the error names the
    // first of them, topicId before spaceCallId.
    return SpaceCallEnded(
        topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
        spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpaceCallEnded?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topicId")
    stringAdapter.toJson(writer, value_.topicId)
    writer.name("spaceCallId")
    stringAdapter.toJson(writer, value_.spaceCallId)
    writer.name("sender")
    loganUserInfoAdapter.toJson(writer, value_.sender)
    writer.name("created")
    instantAdapter.toJson(writer, value_.created)
    writer.endObject()
  }
}
