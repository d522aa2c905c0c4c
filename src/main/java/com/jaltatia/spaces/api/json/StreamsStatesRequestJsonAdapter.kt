/*
 * Converts StreamsStatesRequest to and from a JSON object with a single "streams" array, and hands
 * the list itself to an adapter that Moshi resolves for List<StreamsState>. Reading matches key
 * names against a prebuilt options table and skips unknown keys. It fails if "streams" is absent
 * or null. Writing refuses a null request.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamsStatesRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StreamsStatesRequest>() {
    /**
     * selectName returns index 0 for "streams" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("streams")

    private val listOfStreamsStateAdapter: JsonAdapter<List<StreamsState>> =
            moshi.adapter(Types.newParameterizedType(List::
            class.java, StreamsState::
            class.java), emptySet(), "streams")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StreamsStatesRequest")
                .append(')') }

    override fun fromJson(reader: JsonReader): StreamsStatesRequest {
        var streams1: List<StreamsState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws an unexpected-null error, which is distinct from the
                    // missing-property error thrown when the key is absent.
                    streams1 = listOfStreamsStateAdapter
                            .fromJson(reader) ?:
                            throw Util.unexpectedNull("streams", "streams",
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
        // If the key never appeared, streams1 is still null here and the missing-property error is
        // thrown.
        return StreamsStatesRequest(
            streams1 ?: throw Util.missingProperty("streams", "streams", reader)
        ) 
    }

    override fun toJson(writer: JsonWriter, value: StreamsStatesRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streams")
        listOfStreamsStateAdapter.toJson(writer, value.streams)
        writer.endObject()
    }
}
