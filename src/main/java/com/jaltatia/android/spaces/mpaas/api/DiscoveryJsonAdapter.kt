/*
 * Converts a Discovery to and from a JSON object with the keys "version", "pingDelay" and
 * "pingTimeout". fromJson walks the object's keys and matches each one against the options table.
 * It hands each matched value to the string or int adapter and holds the results in nullable
 * locals. It builds the Discovery only after endObject, so a key that is missing or set to JSON
 * null throws instead of giving a partial object. toJson writes all three keys in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [Discovery] class.
 */
internal class DiscoveryJsonAdapter(moshi: Moshi) : JsonAdapter<Discovery>() {
    /**
     * The order of these names fixes the indices that selectName returns, so 0, 1 and 2 in
     * fromJson depend on it; reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "pingDelay", "pingTimeout")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")
    /**
     * This one int adapter is reused for both pingDelay and pingTimeout.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pingDelay")

    override fun toString(): String = StringBuilder(31).append("GeneratedJsonAdapter(Discovery)").toString()

    override fun fromJson(reader: JsonReader): Discovery {
        reader.beginObject()
        var version: String? = null
        var pingDelay: Int? = null
        var pingTimeout: Int? = null
        // If a key repeats, the later value overwrites the earlier one in the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-entry for the next hasNext.
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here with unexpectedNull, which is a different
                // error from an absent key.
                0 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                1 -> pingDelay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pingDelay", "pingDelay", reader)
                2 -> pingTimeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pingTimeout", "pingTimeout", reader)
            }
        }
        reader.endObject()
        // A local still null here means the key never appeared, so missingProperty is thrown for
        // the first such field, checked in declaration order.
        return Discovery(
            version = version ?: throw Util.missingProperty("version", "version", reader),
            pingDelay = pingDelay ?: throw Util.missingProperty("pingDelay", "pingDelay", reader),
            pingTimeout = pingTimeout ?: throw Util.missingProperty("pingTimeout", "pingTimeout", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Discovery?) {
        // Null input is refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("pingDelay")
        intAdapter.toJson(writer, value_.pingDelay)
        writer.name("pingTimeout")
        intAdapter.toJson(writer, value_.pingTimeout)
        writer.endObject()
    }
}
