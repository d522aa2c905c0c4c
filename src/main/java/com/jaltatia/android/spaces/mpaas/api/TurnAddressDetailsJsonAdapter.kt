/*
 * Moshi adapter that reads and writes TurnAddressDetails as a JSON object with two keys. The
 * String and List<TurnEndpoint> adapters are looked up once from the Moshi instance in the
 * constructor and then reused. fromJson gathers each key into a nullable local while it scans the
 * object, and it builds the data class only after endObject. toJson always writes turnAddress
 * first and turnTypesPriorities second.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class TurnAddressDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TurnAddressDetails>() {
  /**
   * selectName returns the index of a name in this list, so the when branches below depend on this
   * order (turnAddress is 0, turnTypesPriorities is 1).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("turnAddress", "turnTypesPriorities")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "turnAddress")

  private val listOfTurnEndpointAdapter: JsonAdapter<List<TurnEndpoint>> =
      moshi.adapter<List<TurnEndpoint>>(Types.newParameterizedType(List::class.java,
      TurnEndpoint::class.java), emptySet(), "turnTypesPriorities")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TurnAddressDetails").append(')')
    }

  override fun fromJson(reader: JsonReader): TurnAddressDetails {
    var turnAddress: String? = null
    var turnTypesPriorities: List<TurnEndpoint>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Any key missing from options gives -1 and is skipped. If a key appears twice, the later
      // value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> turnAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("turnAddress",
            "turnAddress", reader)
        1 -> turnTypesPriorities = listOfTurnEndpointAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("turnTypesPriorities", "turnTypesPriorities", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty is thrown. An explicit
    // JSON null was already rejected above through unexpectedNull.
    return TurnAddressDetails(
        turnAddress = turnAddress ?: throw Util.missingProperty("turnAddress", "turnAddress",
            reader),
        turnTypesPriorities = turnTypesPriorities ?:
            throw Util.missingProperty("turnTypesPriorities", "turnTypesPriorities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TurnAddressDetails?) {
    if (value == null) {
      // A null value cannot be written directly; wrapping the adapter with nullSafe() makes it
      // write JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("turnAddress")
    stringAdapter.toJson(writer, value.turnAddress)
    writer.name("turnTypesPriorities")
    listOfTurnEndpointAdapter.toJson(writer, value.turnTypesPriorities)
    writer.endObject()
  }
}
