/*
 * Converts Email to and from a JSON object with required value and primary keys. fromJson fills
 * two nullable locals while scanning the keys, then fails if either stayed unset. toJson writes
 * value and then primary, using the string and boolean adapters obtained from Moshi.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [Email].
 */
public class EmailJsonAdapter(moshi: Moshi) : JsonAdapter<Email>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value",
        "primary",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "primary")

    override fun toString(): String = "GeneratedJsonAdapter(Email)"

    override fun fromJson(reader: JsonReader): Email {
        reader.beginObject()
        var value_: String? = null
        var primary: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for value fails here with unexpectedNull; the error names the
                    // property value__ and the JSON key value.
                    value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                1 -> {
                    // primary has no default, so a JSON null is rejected rather than read as
                    // false.
                    primary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary", "primary",
                            reader)
                }
                -1 -> {
                    reader.skipName()
                    // Unrecognised keys and their values are skipped; a repeated known key
                    // overwrites the earlier one.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, after the whole object has been consumed.
        value_ = value_ ?: throw Util.missingProperty("value__", "value", reader)
        primary = primary ?: throw Util.missingProperty("primary", "primary", reader)
        return Email(
            value_,
            primary,
        )
    }

    override fun toJson(writer: JsonWriter, value: Email?): kotlin.Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("primary")
        booleanAdapter.toJson(writer, value.primary)
        writer.endObject()
    }
}
