/*
 * Reads and writes BackgroundTheme as the string name of its constant.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class BackgroundThemeJsonAdapter : JsonAdapter<BackgroundTheme>() {
    override fun fromJson(reader: JsonReader): BackgroundTheme? {
        return if (reader.peek() == JsonReader.Token.STRING) {
            val string = reader.nextString()
            // An unknown theme string yields null rather than an error, so callers must handle
            // null.
            BackgroundTheme.fromString(string)
        } else {
            throw JsonDataException("Expected a string but was ${reader.peek()} at path ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, value: BackgroundTheme?) {
        // A null value writes JSON null.
        writer.value(value?.name)
    }
}
