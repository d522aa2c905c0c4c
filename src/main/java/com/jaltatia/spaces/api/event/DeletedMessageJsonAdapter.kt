/*
 * Moshi adapter that maps DeletedMessage to and from an object with _id and created keys. fromJson
 * collects both fields in any order and skips unknown names. It fails if either field is null or
 * missing. toJson writes both fields back under the same keys, using the Instant adapter that
 * Moshi supplies.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.threeten.bp.Instant

class DeletedMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DeletedMessage>() {
  /**
   * Option indices 0 and 1 match the when branches in fromJson, so the order of keys here matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "created")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "created")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("DeletedMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): DeletedMessage {
    var messageId: String? = null
    var created: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "_id", reader)
        1 -> created = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created", "created", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required: a missing key raises missingProperty, while an explicit null has
    // already failed inside the loop.
    return DeletedMessage(
        messageId = messageId ?: throw Util.missingProperty("messageId", "_id", reader),
        created = created ?: throw Util.missingProperty("created", "created", reader)
    )
  }

  /**
   * A null value is rejected here rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DeletedMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("created")
    instantAdapter.toJson(writer, value_.created)
    writer.endObject()
  }
}
