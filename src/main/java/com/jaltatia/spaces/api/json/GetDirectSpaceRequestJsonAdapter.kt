/*
 * Converts GetDirectSpaceRequest to and from a JSON object whose only key, invitees, holds an
 * array, leaving element conversion to the adapter Moshi resolves for DirectSpaceInvitee.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDirectSpaceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GetDirectSpaceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("invitees")

  /**
   * Building the parameterized List<DirectSpaceInvitee> type lets Moshi pick a collection adapter
   * that converts each element.
   */
  private val listOfDirectSpaceInviteeAdapter: JsonAdapter<List<DirectSpaceInvitee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DirectSpaceInvitee::class.java),
      emptySet(), "invitees")

  /**
   * Capacity 43 is 21 + 21 + 1, the exact length of the built string.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetDirectSpaceRequest").append(')') }

  override fun fromJson(reader: JsonReader): GetDirectSpaceRequest {
    var invitees: List<DirectSpaceInvitee>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An empty array is accepted and yields an empty list; only a JSON null or a missing key
        // throws.
        0 -> invitees = listOfDirectSpaceInviteeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("invitees", "invitees", reader)
      }
    }
    reader.endObject()
    return GetDirectSpaceRequest(
        invitees = invitees ?: throw Util.missingProperty("invitees", "invitees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetDirectSpaceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invitees")
    // The invitees key is always written, even when the list is empty.
    listOfDirectSpaceInviteeAdapter.toJson(writer, value_.invitees)
    writer.endObject()
  }
}
