/*
 * Reads and writes SendVideoResolution as a JSON object with five integer keys. fromJson stores
 * each recognised value in its own nullable local while scanning, ignores unrecognised keys, and
 * constructs the result only after the object is closed, so input key order does not matter.
 * toJson emits the five keys in a fixed order through one shared Int adapter.
 */
package com.jaltatia.android.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendVideoResolutionJsonAdapter(moshi: Moshi) : JsonAdapter<SendVideoResolution>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson rely on, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxWidth", "maxHeight", "maxFrames",
            "maxBandwidth", "hpMaxBandwidth")
    /**
     * A single adapter serves all five fields because every property is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("SendVideoResolution").append(')')
    }

    override fun fromJson(reader: JsonReader): SendVideoResolution {
        var width: Int? = null
        var height: Int? = null
        var framerate: Int? = null
        var baselineProfileBitrateKbps: Int? = null
        var highProfileBitrateKbps: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present but holds JSON null throws at once and is not treated
                    // as absent.
                    width = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "maxWidth", reader)
                }
                1 -> {
                    height = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "maxHeight", reader)
                }
                2 -> {
                    framerate = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("framerate", "maxFrames", reader)
                }
                3 -> {
                    baselineProfileBitrateKbps = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("baselineProfileBitrateKbps", "maxBandwidth",
                                    reader)
                }
                4 -> {
                    highProfileBitrateKbps = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("highProfileBitrateKbps", "hpMaxBandwidth",
                                    reader)
                }
                -1 -> {
                    // An unknown key needs both calls: skipName consumes the key and skipValue
                    // consumes its whole value, including nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so the first missing key throws. A body lacking both
        // maxFrames and maxBandwidth reports maxFrames.
        return SendVideoResolution(
                width ?: throw Util.missingProperty("width", "maxWidth", reader),
                height ?: throw Util.missingProperty("height", "maxHeight", reader),
                framerate ?: throw Util.missingProperty("framerate", "maxFrames", reader),
                baselineProfileBitrateKbps ?: throw Util.missingProperty("baselineProfileBitrateKbps",
                        "maxBandwidth", reader),
                highProfileBitrateKbps ?: throw Util.missingProperty("highProfileBitrateKbps",
                        "hpMaxBandwidth", reader)
        )
    }

    /**
     * A null value is rejected here, and nullable values must go through the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: SendVideoResolution?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxWidth")
        intAdapter.toJson(writer, value_.width)
        writer.name("maxHeight")
        intAdapter.toJson(writer, value_.height)
        writer.name("maxFrames")
        intAdapter.toJson(writer, value_.framerate)
        writer.name("maxBandwidth")
        intAdapter.toJson(writer, value_.baselineProfileBitrateKbps)
        writer.name("hpMaxBandwidth")
        intAdapter.toJson(writer, value_.highProfileBitrateKbps)
        writer.endObject()
    }
}
