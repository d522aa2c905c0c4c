/*
 * Converts JSON objects with required "status" and "targetId" keys to and from
 * TopicStatusChangeResponse. fromJson collects each value into a nullable local and rejects
 * explicit nulls at once. It throws for any key still missing once the object closes. toJson
 * writes both keys in order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TopicStatusChangeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TopicStatusChangeResponse>() {
  /**
   * selectName maps "status" to 0 and "targetId" to 1, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "targetId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetId")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TopicStatusChangeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TopicStatusChangeResponse {
    // The locals are nullable so that null after the loop means the key was never seen; a repeated
    // key overwrites the earlier value.
    var status: Int? = null
    var targetId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        1 -> {
          targetId = stringAdapter.fromJson(reader)
          if (targetId == null) {
            throw Util.unexpectedNull("targetId", "targetId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis checks run in argument order, so when both keys are missing the error names
    // "status".
    return TopicStatusChangeResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        targetId = targetId ?: throw Util.missingProperty("targetId", "targetId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TopicStatusChangeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("targetId")
    stringAdapter.toJson(writer, value_.targetId)
    writer.endObject()
  }
}
