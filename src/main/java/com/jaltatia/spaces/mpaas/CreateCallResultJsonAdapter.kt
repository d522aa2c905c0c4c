/*
 * Maps a JSON object holding a single string field "href" to CreateCallResult and back through
 * Moshi. Reading walks the object's keys once, matches each against a prebuilt options table and
 * hands matching values to the shared string adapter. Any other key is skipped. Writing emits just
 * href.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateCallResultJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCallResult>() {
    private val options: JsonReader.Options? = JsonReader.Options.of("href")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")
    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("CreateCallResult").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CreateCallResult? {
        var href: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options (0 for href), or -1 for any unlisted
            // key, whose name and value are then both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->  {
                    href = stringAdapter.fromJson(reader)
                    // An explicit JSON null for href fails at once instead of being kept.
                    if (href == null) {
                        throw Util.unexpectedNull("href", "href", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If href is still null here, the key never appeared, so construction fails with a
        // missing-property error.
        return CreateCallResult(
            href = href ?: throw Util.missingProperty("href", "href", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateCallResult?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.endObject()
    }

}
