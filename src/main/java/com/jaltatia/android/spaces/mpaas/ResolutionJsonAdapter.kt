/*
 * Converts Resolution values to and from a JSON object whose keys maxWidth and maxHeight map to
 * its width and height. fromJson walks the object once, matching each key against the prebuilt
 * options table and holding values in nullable locals. It builds the Resolution only after
 * endObject, so key order in the input does not matter. toJson writes both keys in a fixed order,
 * and both directions share the one Int adapter obtained from Moshi at construction.
 */
package com.jaltatia.android.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResolutionJsonAdapter(moshi: Moshi) : JsonAdapter<Resolution>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maxWidth", "maxHeight")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter").append('(').append("Resolution").append(')')
    }

    override fun fromJson(reader: JsonReader): Resolution {
        var width: Int? = null
        var height: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 for maxWidth, 1 for maxHeight) or -1
            // for any other key, so unknown keys fall through to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "maxWidth", reader)
                }
                1 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "maxHeight", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which becomes a Moshi missing-property
        // error naming both the Kotlin and the JSON name.
        return Resolution(width ?: throw Util.missingProperty("width", "maxWidth", reader), height ?: throw Util.missingProperty("height", "maxHeight", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Resolution?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxWidth")
        intAdapter.toJson(writer, value_.width)
        writer.name("maxHeight")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
