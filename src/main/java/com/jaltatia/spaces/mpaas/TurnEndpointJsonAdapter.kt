/*
 * Converts TurnEndpoint objects to and from JSON objects with the keys turnAddress, transportType
 * and port. Reading walks the object's keys once and matches each against a fixed options table.
 * The value is then handed to the Moshi adapter for that property's type. Writing emits the three
 * keys in a fixed order. All three properties are required, so a JSON null or an absent key ends
 * reading with an exception, while unknown keys are skipped.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TurnEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<TurnEndpoint>() {
    /**
     * The index order here is what fromJson's when branches rely on: 0 is turnAddress, 1 is
     * transportType and 2 is port.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("turnAddress",
        "transportType", "port")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "turnAddress")

    private val turnTransportTypeAdapter: JsonAdapter<TurnTransportType> =
        moshi.adapter(TurnTransportType::class.java, emptySet(), "transportType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TurnEndpoint").append(')') }

    public override fun fromJson(reader: JsonReader): TurnEndpoint {
        var turnAddress: String? = null
        var transportType: TurnTransportType? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read both times and the later value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    turnAddress = this.stringAdapter.fromJson(reader)
                    if (turnAddress == null) {
                        // An explicit JSON null is rejected as soon as it is read, and the reader
                        // is passed along so the error carries its position.
                        throw Util.unexpectedNull("turnAddress", "turnAddress", reader)
                    }
                }
                1 -> {
                    transportType = this.turnTransportTypeAdapter.fromJson(reader)
                    if (transportType == null) {
                        throw Util.unexpectedNull("transportType", "transportType", reader)
                    }
                }
                2 -> {
                    port = this.intAdapter.fromJson(reader)
                    if (port == null) {
                        throw Util.unexpectedNull("port", "port", reader)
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
        // Any property never seen in the object is still null here and triggers a missing-property
        // exception, since TurnEndpoint gets no defaults from this adapter.
        return TurnEndpoint(
            turnAddress = turnAddress ?: throw Util.missingProperty("turnAddress", "turnAddress",
                reader),
            transportType = transportType ?: throw Util.missingProperty("transportType",
                "transportType", reader),
            port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: TurnEndpoint?) {
        if (value == null) {
            // Null is refused outright; callers that need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("turnAddress")
        this.stringAdapter.toJson(writer, value.turnAddress)
        writer.name("transportType")
        this.turnTransportTypeAdapter.toJson(writer, value.transportType)
        writer.name("port")
        this.intAdapter.toJson(writer, value.port)
        writer.endObject()
    }
}
