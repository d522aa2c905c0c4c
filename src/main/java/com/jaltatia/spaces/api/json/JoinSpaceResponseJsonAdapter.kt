/*
 * Reads and writes JoinSpaceResponse as a one-key JSON object, mapping the Kotlin field spaceData
 * to the key "topic". The nested object is handed to the SpaceData adapter obtained from Moshi.
 * Any other key is skipped.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JoinSpaceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JoinSpaceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topic")
    private val spaceDataAdapter: JsonAdapter<SpaceData> =
            moshi.adapter(SpaceData::class.java, emptySet(), "spaceData")

    override fun toString(): String {
        StringBuilder(39).let {
            it.append("GeneratedJsonAdapter(JoinSpaceResponse)")
            return it.toString()
        }
    }

    /**
     * The loop keeps only the last "topic" value if the key repeats. Reaching endObject without
     * one fails with missingProperty.
     */
    override fun fromJson(reader: JsonReader): JoinSpaceResponse {
        var spaceData: SpaceData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "topic" whose value is JSON null is rejected immediately, naming both the
                // field and the key in the error.
                0 -> spaceData = spaceDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("spaceData", "topic", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The error for an absent key is raised only after the whole object has been consumed.
        reader.endObject()
        return JoinSpaceResponse(
                spaceData = spaceData ?: throw Util.missingProperty("spaceData", "topic", reader)
        )
    }

    /**
     * Writes {"topic": ...} with the nested SpaceData JSON, and throws on a null value.
     */
    override fun toJson(writer: JsonWriter, value: JoinSpaceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topic")
        spaceDataAdapter.toJson(writer, value.spaceData)
        writer.endObject()
    }
}
