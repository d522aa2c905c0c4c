/*
 * Reads and writes SpaceSettingsThirdPartyRoomRegenerate as a JSON object with the single boolean
 * key regenAccessCode. fromJson holds the value in a nullable local until the object closes, so a
 * missing key can be told apart from one that is present, and toJson always writes the key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SpaceSettingsThirdPartyRoomRegenerate].
 * */
public class SpaceSettingsThirdPartyRoomRegenerateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsThirdPartyRoomRegenerate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regenAccessCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "regenAccessCode")

    /**
     * 59 is the exact length: 21 for the prefix, 37 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("SpaceSettingsThirdPartyRoomRegenerate")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceSettingsThirdPartyRoomRegenerate {
        var regenAccessCode: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 and the unknown case -1 can come back, because the options hold one
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value; a JSON null is rejected rather
                    // than read as false.
                    regenAccessCode = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("regenAccessCode", "regenAccessCode",
                                    reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object such as {} fails here instead of defaulting the flag to false.
        return SpaceSettingsThirdPartyRoomRegenerate(
                regenAccessCode ?: throw Util.missingProperty("regenAccessCode", "regenAccessCode", reader)
        )
    }

    /**
     * A null value is refused here; callers that must write null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SpaceSettingsThirdPartyRoomRegenerate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("regenAccessCode")
        booleanAdapter.toJson(writer, value_.regenAccessCode)
        writer.endObject()
    }
}
