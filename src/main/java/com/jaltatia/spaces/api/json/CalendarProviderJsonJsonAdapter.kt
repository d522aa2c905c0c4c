/*
 * Converts CalendarProviderJson to and from a JSON object using Moshi. fromJson walks the object's
 * keys, matches each against a fixed option list and hands the value to a string adapter, while
 * toJson writes the three keys in a fixed order. Both string adapters come from the Moshi instance
 * passed to the constructor. The provider value must be present and non-null, while username and
 * resource may be absent or null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Api JSON adapter for [CalendarProviderJson].
 */
class CalendarProviderJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarProviderJson>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "provider",
        "resource")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "provider")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("CalendarProviderJson").append(')')
    }

    override fun fromJson(reader: JsonReader): CalendarProviderJson {
        var username: String? = null
        var provider: String? = null
        var resource: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, because each branch
            // simply reassigns its variable.
            when (reader.selectName(options)) {
                0 -> username = nullableStringAdapter.fromJson(reader)
                // This branch rejects an explicit JSON null for provider; a key that is missing
                // entirely is only caught after the loop.
                1 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
                        "provider", reader)
                2 -> resource = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the provider key never appeared, missingProperty throws here, whereas username and
        // resource just stay null.
        return CalendarProviderJson(
            username = username,
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            resource = resource
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarProviderJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("resource")
        nullableStringAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
}
