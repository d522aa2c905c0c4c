/*
 * Moshi adapter that reads and writes AllPartiesMutedContent as a JSON object with the single key
 * exclude, handing the value to the Exclude adapter taken from the given Moshi. fromJson scans
 * every name, keeps the last exclude seen, skips unknown keys and fails on a null or absent
 * exclude. toJson rejects a null value and writes the one key.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.Exclude
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AllPartiesMutedContentJsonAdapter(moshi: Moshi) : JsonAdapter<AllPartiesMutedContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("exclude")

    private val excludeAdapter: JsonAdapter<Exclude> =
        moshi.adapter(Exclude::class.java, emptySet(), "exclude")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(AllPartiesMutedContent)")
    }

    override fun fromJson(reader: JsonReader): AllPartiesMutedContent {
        var exclude: Exclude? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> exclude = excludeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("exclude", "exclude", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without any exclude key throws missingProperty, so the result never holds
        // a null exclude.
        return AllPartiesMutedContent(
            exclude ?: throw Util.missingProperty("exclude", "exclude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllPartiesMutedContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exclude")
        excludeAdapter.toJson(writer, value_.exclude)
        writer.endObject()
    }

}
