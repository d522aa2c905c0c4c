/*
 * Converts Subscribed to and from a JSON object with the keys requestId, results and version.
 * Reading walks the object once and stores each recognised key in a nullable local. The results
 * value is handed to whatever adapter Moshi supplies for Result. After the closing brace is
 * consumed, every field must be present and non-null. Writing mirrors this in a fixed key order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SubscribedJsonAdapter(moshi: Moshi) : JsonAdapter<Subscribed>() {

    /**
     * Position in this list is the index matched below: 0 is requestId, 1 is results, 2 is
     * version.
     */
    private val options = JsonReader.Options.of(
        "requestId",
        "results",
        "version"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    /**
     * Nested results parsing is delegated entirely to this adapter, so its rules apply inside that
     * value.
     */
    private val resultAdapter = moshi.adapter<Result>(Result::class.java, emptySet(), "results")

    override fun toString(): String {
        // The capacity of 32 equals the length of the appended text.
        return StringBuilder(32).run {
            append("GeneratedJsonAdapter(Subscribed)")
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): Subscribed? {
        reader.beginObject()
        var requestId: String? = null
        var results: Result? = null
        var version: String? = null
        // Repeating a key overwrites the earlier value; the order of keys does not matter.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestId",
                    "requestId",
                    reader
                )
                // A literal null for results fails immediately, just as it does for the two string
                // fields.
                1 -> results = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "results",
                    "results",
                    reader
                )
                2 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version",
                    "version",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace first, so the reader sits after the object before any
        // missing-field error is raised.
        reader.endObject()
        // Each absent key throws a missing-property error naming it, e.g. an object with only
        // requestId and results fails on version.
        return Subscribed(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            results = results ?: throw Util.missingProperty("results", "results", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Subscribed?) {
        // Writing a null Subscribed throws; wrap the adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("results")
        resultAdapter.toJson(writer, value.results)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
