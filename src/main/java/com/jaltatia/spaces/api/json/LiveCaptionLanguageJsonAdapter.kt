/*
 * Moshi adapter that reads a caption language from a JSON string through
 * LiveCaptionLanguage.fromString and writes back its code.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class LiveCaptionLanguageJsonAdapter : JsonAdapter<LiveCaptionLanguage?>() {

    override fun fromJson(reader: JsonReader): LiveCaptionLanguage? {
        // Any non-string token, JSON null included, throws, so null comes back only for an empty
        // string.
        return if (reader.peek() != JsonReader.Token.STRING) {
            throw JsonDataException("Expected a string but was ${reader.peek()} at path ${reader.path}")
        } else {
            LiveCaptionLanguage.fromString(reader.nextString())
        }
    }

    override fun toJson(writer: JsonWriter, value: LiveCaptionLanguage?) {
        // A null language is written as JSON null.
        writer.value(value?.code)
    }
}
