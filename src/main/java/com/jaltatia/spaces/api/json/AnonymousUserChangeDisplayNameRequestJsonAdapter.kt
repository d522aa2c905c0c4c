/*
 * Reads and writes AnonymousUserChangeDisplayNameRequest as a JSON object whose only key is the
 * lowercase displayname, while the Kotlin property is displayName. fromJson walks the keys, keeps
 * the last displayname string it sees, skips unknown keys, and requires the value once the object
 * ends. toJson emits the same lowercase key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnonymousUserChangeDisplayNameRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnonymousUserChangeDisplayNameRequest>() {
    /**
     * Matching is exact, so an input key spelled displayName counts as unknown and is skipped, and
     * parsing then fails with a missing-property error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "displayName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AnonymousUserChangeDisplayNameRequest)"

    override fun fromJson(reader: JsonReader): AnonymousUserChangeDisplayNameRequest {
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> displayName = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("displayName", "displayname", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnonymousUserChangeDisplayNameRequest(
            displayName = displayName ?: throw Util.missingProperty("displayName",
                "displayname", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnonymousUserChangeDisplayNameRequest?) {
        // Nullable values must go through the nullSafe wrapper, because this adapter never writes
        // a JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("displayname")
        stringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
