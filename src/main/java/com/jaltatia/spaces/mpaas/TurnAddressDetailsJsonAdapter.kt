/*
 * Converts TurnAddressDetails to and from a JSON object with the keys turnAddress and
 * turnTypesPriorities. Each value is handed to a child adapter that is taken from the Moshi
 * instance at construction. fromJson walks the object once and keeps the last value seen for each
 * key. It builds the result only after the closing brace, so a missing key fails at the end.
 * toJson writes both keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TurnAddressDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TurnAddressDetails>() {

    /**
     * selectName returns a key's position in this list, so this order must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("turnAddress",
            "turnTypesPriorities")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "turnAddress")

    private val listOfTurnEndpointAdapter: JsonAdapter<List<TurnEndpoint>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TurnEndpoint::class.java),
            emptySet(), "turnTypesPriorities")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TurnAddressDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): TurnAddressDetails {
        var turnAddress: String? = null
        var turnTypesPriorities: List<TurnEndpoint>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected at once rather than treated as an absent
                    // key.
                    turnAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("turnAddress",
                            "turnAddress", reader)
                }
                1 -> {
                    turnTypesPriorities = listOfTurnEndpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("turnTypesPriorities",
                            "turnTypesPriorities", reader)
                }
                -1 -> {
                    // selectName gives -1 for a key not in options, and both its name and value
                    // are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required, so a key that never appeared throws here with the reader's
        // path.
        return TurnAddressDetails(
                turnAddress = turnAddress ?: throw Util.missingProperty("turnAddress",
                        "turnAddress", reader),
                turnTypesPriorities = turnTypesPriorities ?: throw Util.missingProperty("turnTypesPriorities",
                        "turnTypesPriorities", reader)
        )
    }

    /**
     * A null value cannot be written directly, so callers must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TurnAddressDetails?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("turnAddress")
        stringAdapter.toJson(writer, value.turnAddress)
        writer.name("turnTypesPriorities")
        listOfTurnEndpointAdapter.toJson(writer, value.turnTypesPriorities)
        writer.endObject()
    }
}
