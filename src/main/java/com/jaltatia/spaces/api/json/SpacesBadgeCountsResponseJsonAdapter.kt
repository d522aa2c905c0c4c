/*
 * Converts SpacesBadgeCountsResponse to and from a JSON object whose only field, data, is a list
 * of SpacesBadgeCounts. Element conversion goes to a list adapter fetched from Moshi once, when
 * this adapter is built. Reading skips unknown names, and writing emits just data.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpacesBadgeCountsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpacesBadgeCountsResponse>() {
  /**
   * selectName yields 0 for data and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfSpacesBadgeCountsAdapter: JsonAdapter<List<SpacesBadgeCounts>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpacesBadgeCounts::class.java),
      emptySet(), "data")

  /**
   * The capacity of 47 matches the text length: 21 characters, then 25, then the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SpacesBadgeCountsResponse").append(')') }

  override fun fromJson(reader: JsonReader): SpacesBadgeCountsResponse {
      // The local is named data_, and that name appears in error messages alongside the JSON name
      // data.
      var data_: List<SpacesBadgeCounts>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null for data throws here. A repeated data key keeps only its last value.
              0 -> data_ = listOfSpacesBadgeCountsAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("data_", "data", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // If the data key is absent, this throws a missing-property error.
      return SpacesBadgeCountsResponse(
          data = data_ ?: throw Util.missingProperty("data_", "data", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: SpacesBadgeCountsResponse?) {
      // Writing a null value is refused, so nullSafe() is needed to emit null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("data")
      listOfSpacesBadgeCountsAdapter.toJson(writer, value_.data)
      writer.endObject()
  }
}
