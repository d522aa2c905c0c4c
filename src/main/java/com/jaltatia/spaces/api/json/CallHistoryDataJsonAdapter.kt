/*
 * Moshi adapter that reads and writes CallHistoryData as a JSON object with date and groupings
 * fields. fromJson matches each name by index against options and hands the value to a String or
 * List<Grouping> adapter taken from the Moshi instance at construction. It skips unknown names and
 * builds the object only after endObject. Both fields are required, and an explicit null and an
 * absent key fail with different errors.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CallHistoryDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallHistoryData>() {
  /**
   * The order here sets the indices that selectName returns: 0 is date and 1 is groupings,
   * matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "groupings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val listOfGroupingAdapter: JsonAdapter<List<Grouping>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Grouping::class.java), emptySet(),
      "groupings")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CallHistoryData").append(')')
  }

  override fun fromJson(reader: JsonReader): CallHistoryData {
    var date: String? = null
    var groupings: List<Grouping>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws right away; a key that never appears is only caught after the loop,
        // when the object is built.
        0 -> date = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("date", "date", reader)
        1 -> groupings = listOfGroupingAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupings", "groupings", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction waits until endObject, so duplicate keys simply overwrite and the last value
    // wins.
    return CallHistoryData(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        groupings = groupings ?: throw Util.missingProperty("groupings", "groupings", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CallHistoryData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("groupings")
    listOfGroupingAdapter.toJson(writer, value_.groupings)
    writer.endObject()
  }
}
