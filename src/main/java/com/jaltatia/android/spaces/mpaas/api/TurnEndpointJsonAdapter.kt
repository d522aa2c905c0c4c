/*
 * Converts TurnEndpoint to and from a JSON object with turnAddress, transportType and port, using
 * Moshi adapters obtained once at construction. fromJson collects the keys in any order, skips
 * unknown ones, and builds TurnEndpoint only after the whole object is read. toJson writes the
 * three keys in the same order. All three fields are required, so there is no default mask or
 * reflective constructor.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TurnEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<TurnEndpoint>() {

    /**
     * selectName returns a position in this list, which the when branches in fromJson use as 0, 1
     * and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("turnAddress",
            "transportType",
            "port")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "turnAddress")

    private val turnTransportTypeAdapter: JsonAdapter<TurnTransportType> =
            moshi.adapter(TurnTransportType::class.java, emptySet(), "transportType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "port")

    override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append("TurnEndpoint").append(')').toString()

    override fun fromJson(reader: JsonReader): TurnEndpoint? {
        var turnAddress: String? = null
        var transportType: TurnTransportType? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                turnAddress = stringAdapter.fromJson(reader)
                if (turnAddress == null) {
                    throw Util.unexpectedNull("turnAddress", "turnAddress", reader)
                }
            }
            1 -> {
                // Moshi's enum adapter matches the JSON strings tls, tcp and udp through the @Json
                // names declared on TurnTransportType.
                transportType = turnTransportTypeAdapter.fromJson(reader)
                if (transportType == null) {
                    throw Util.unexpectedNull("transportType", "transportType",
                            reader)
                }
            }
            2 -> {
                port = intAdapter.fromJson(reader)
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
        // A key absent from the object throws missingProperty here, while an explicit JSON null
        // has already failed inside the loop; for example, {"turnAddress":"h","port":443} fails on
        // transportType.
        val result = TurnEndpoint(
            turnAddress ?: throw Util.missingProperty("turnAddress", "turnAddress", reader),
            transportType ?: throw Util.missingProperty("transportType", "transportType", reader),
            port ?: throw Util.missingProperty("port", "port", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TurnEndpoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("turnAddress")
        stringAdapter.toJson(writer, value_.turnAddress)
        writer.name("transportType")
        turnTransportTypeAdapter.toJson(writer, value_.transportType)
        writer.name("port")
        intAdapter.toJson(writer, value_.port)
        writer.endObject()
    }
}
