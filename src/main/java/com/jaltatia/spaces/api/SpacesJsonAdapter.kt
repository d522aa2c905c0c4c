/*
 * Reads and writes Spaces JSON by hand. It matches the two known keys by index and skips any other
 * key together with its value, so extra server fields do not make parsing fail.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON deserialiser that can ignore extra unknown fields.
 */
class SpacesJsonAdapter(moshi: Moshi) : JsonAdapter<Spaces>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("server_url",
        "socketio_server_url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serverUrl")
    /**
     * The text is fixed, and 28 is its exact length.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Spaces").append(')') }

    /**
     * A key missing from the object leaves its field null, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): Spaces {
        reader.beginObject()
        var serverUrl: String? = null
        var socketioServerUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serverUrl = nullableStringAdapter.fromJson(reader)
                1 -> socketioServerUrl = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        return Spaces(serverUrl, socketioServerUrl)
    }

    /**
     * Both keys are always written by name, with their values passed through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: Spaces?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("server_url")
        nullableStringAdapter.toJson(writer, value.serverUrl)
        writer.name("socketio_server_url")
        nullableStringAdapter.toJson(writer, value.socketioServerUrl)
        writer.endObject()
    }
}
