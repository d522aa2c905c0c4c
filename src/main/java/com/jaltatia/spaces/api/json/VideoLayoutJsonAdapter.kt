/*
 * Converts a video layout to and from a JSON string holding the constant's name.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class VideoLayoutJsonAdapter : JsonAdapter<VideoLayout>() {

    override fun fromJson(reader: JsonReader): VideoLayout? = when (reader.peek()) {
        JsonReader.Token.NULL -> reader.nextNull<VideoLayout>()
        // An unrecognized string such as "tiles" is consumed and read as null by fromString, so it
        // does not fail the parse.
        JsonReader.Token.STRING -> VideoLayout.fromString(reader.nextString())
        else -> throw JsonDataException("Expected a string but was ${reader.peek()} at path ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value: VideoLayout?) {
        // A null value goes to the writer as a JSON null.
        writer.value(value?.name)
    }
}
