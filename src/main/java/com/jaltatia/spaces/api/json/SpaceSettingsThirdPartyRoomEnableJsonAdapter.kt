/*
 * Converts SpaceSettingsThirdPartyRoomEnable to and from a JSON object with the one required key,
 * enable. The property has no default, so fromJson needs no mask or reflective constructor. It
 * fails on an explicit null while reading, and it fails on an absent key once the object ends.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpaceSettingsThirdPartyRoomEnableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsThirdPartyRoomEnable>() {
    /**
     * selectName returns 0 for enable and -1 for any other key, and those other keys are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enable")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enable")

    /**
     * Capacity 55 is the exact length: 21 prefix characters, 33 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(55) {
            append("GeneratedJsonAdapter(").append("SpaceSettingsThirdPartyRoomEnable").append(')')
        }

    override fun fromJson(reader: JsonReader): SpaceSettingsThirdPartyRoomEnable? {
        // This local is boxed so that null can mark that enable never appeared; the construction
        // below turns that case into missingProperty.
        var enable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enable = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("enable", "enable", reader)
                }
            }
        }
        reader.endObject()
        return SpaceSettingsThirdPartyRoomEnable(
            enable = enable ?: throw Util.missingProperty("enable", "enable", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpaceSettingsThirdPartyRoomEnable?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enable")
        booleanAdapter.toJson(writer, value_.enable)
        writer.endObject()
    }
}
