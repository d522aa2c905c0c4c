/*
 * Reads and writes LocationX as a JSON object with a single optional displayName string. Every
 * other member is skipped, and an absent or null displayName both leave the property null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@kotlin.Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST"
)
class LocationXJsonAdapter(moshi: Moshi) : JsonAdapter<LocationX>() {
    private val options: JsonReader.Options = JsonReader.Options.of("displayName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayName")

    /**
     * 31 is the exact length of the label: 21 characters before the name, 9 for LocationX, then
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LocationX").append(')')
    }

    override fun fromJson(reader: JsonReader): LocationX {
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> displayName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LocationX(
            displayName = displayName
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationX?) {
        // Only the object itself must be non-null; a null displayName is passed on to the delegate
        // adapter, and the writer's serializeNulls setting decides whether the pair appears.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
