/*
 * Reads and writes GlobalCallHistoryResponse as a JSON object through Moshi. fromJson walks the
 * object's keys once and maps each key to a branch by its index in options. It hands each value to
 * the list or string adapter created in the constructor, and builds the response only after
 * endObject, so every required key has been seen. toJson writes the three keys in a fixed order
 * using the same adapters.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GlobalCallHistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GlobalCallHistoryResponse>() {
  /**
   * Each name's position is the index selectName returns, so "data" is 0, "nextPageUrl" is 1 and
   * "previousPageUrl" is 2; reordering this list means reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "nextPageUrl",
      "previousPageUrl")

  private val listOfCallHistoryDataAdapter: JsonAdapter<List<CallHistoryData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CallHistoryData::class.java),
      emptySet(), "callHistoryData")

  /**
   * This one string adapter is shared by both URL fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextPageUrl")

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GlobalCallHistoryResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GlobalCallHistoryResponse {
    var callHistoryData_: List<CallHistoryData>? = null
    var nextPageUrl: String? = null
    var previousPageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here instead of leaving the field unset; if a key appears
        // twice, the last value wins.
        0 -> callHistoryData_ = listOfCallHistoryDataAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("callHistoryData", "data", reader)
        1 -> nextPageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)
        2 -> previousPageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("previousPageUrl", "previousPageUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key absent from the object throws here; for example, {"data":[]} fails on
    // nextPageUrl.
    return GlobalCallHistoryResponse(
        callHistoryData_ ?: throw Util.missingProperty("callHistoryData", "data", reader),
        nextPageUrl ?: throw Util.missingProperty("nextPageUrl", "nextPageUrl", reader),
        previousPageUrl ?: throw Util.missingProperty("previousPageUrl", "previousPageUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GlobalCallHistoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfCallHistoryDataAdapter.toJson(writer, value_.callHistoryData)
    writer.name("nextPageUrl")
    stringAdapter.toJson(writer, value_.nextPageUrl)
    writer.name("previousPageUrl")
    stringAdapter.toJson(writer, value_.previousPageUrl)
    writer.endObject()
  }
}
