/*
 * Converts NewSpaceEvent to and from a JSON object whose single key content holds the space data.
 * That data is parsed and written by a SpaceData adapter taken from Moshi. The property name space
 * and the JSON name content differ, so error messages report both. Unknown keys are skipped, while
 * a missing or null content fails the read.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.SpaceData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see NewSpaceEvent
 */
class NewSpaceEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewSpaceEvent>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("content")

    private val spaceDataAdapter: JsonAdapter<SpaceData> =
            moshi.adapter(SpaceData::class.java, emptySet(), "space")

    override fun toString(): String {
        return StringBuilder(35)
                .append("GeneratedJsonAdapter(")
                .append("NewSpaceEvent")
                .append(')')
                .toString()
    }

    @Suppress("TooGenericExceptionThrown", "SwallowedException")
    override fun fromJson(reader: JsonReader): NewSpaceEvent {
        var space: SpaceData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 is possible besides -1, since options holds one name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> space = spaceDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("space", "content", reader)
            }
        }
        reader.endObject()
        // For example, the input {"other":1} never sets space, so this throws a missing-property
        // error naming both space and content.
        return NewSpaceEvent(
                space = space ?: throw Util.missingProperty("space", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NewSpaceEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        spaceDataAdapter.toJson(writer, value.space)
        writer.endObject()
    }
}
