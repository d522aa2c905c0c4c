/*
 * Converts SpacesBadgeCountsRequest to and from a JSON object with one field, topicIds, which
 * holds a list of strings. Reading walks the object's names and passes the topicIds value to a
 * list adapter obtained from Moshi at construction. Any other name is skipped, and writing emits
 * the same single field.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpacesBadgeCountsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpacesBadgeCountsRequest>() {
  /**
   * selectName returns index 0 for topicIds and -1 for any name not in these options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topicIds")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "topicIds")

  /**
   * The capacity of 46 is the exact length of the text, 21 + 24 + 1 characters.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SpacesBadgeCountsRequest").append(')') }

  override fun fromJson(reader: JsonReader): SpacesBadgeCountsRequest {
      var topicIds: List<String>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An explicit JSON null fails here at once instead of leaving the field unset.
              0 -> topicIds = listOfStringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("topicIds", "topicIds", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      // If topicIds appears twice, the later value overwrites the earlier one.
      reader.endObject()
      // If topicIds never appeared, this fails with a missing-property error instead of building a
      // partial object.
      return SpacesBadgeCountsRequest(
          topicIds = topicIds ?: throw Util.missingProperty("topicIds", "topicIds", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: SpacesBadgeCountsRequest?) {
      // Null input is rejected, so callers that need null output must wrap this adapter with
      // nullSafe().
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("topicIds")
      listOfStringAdapter.toJson(writer, value_.topicIds)
      writer.endObject()
  }
}
