/*
 * Reads and writes the top-level InviteResponseJson object, whose only known key is data. fromJson
 * skips any other key and hands the list to a List-of-InviteResponseJsonData adapter obtained from
 * Moshi. It fails if data is null or absent. toJson writes just that one key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class InviteResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<InviteResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val listOfInviteResponseJsonDataAdapter: JsonAdapter<List<InviteResponseJsonData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InviteResponseJsonData::class.java),
            emptySet(),
            "data"
        )

    /**
     * The capacity of 40 equals 21 prefix characters plus 18 for the class name plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("InviteResponseJson").append(')')
    }

    override fun fromJson(reader: JsonReader): InviteResponseJson {
        var data: List<InviteResponseJsonData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists, so any key other than data falls to -1 and is skipped together
            // with its value.
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfInviteResponseJsonDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no data key, such as {}, ends here with a missing-property error.
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return InviteResponseJson(data)
    }

    override fun toJson(writer: JsonWriter, value_: InviteResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfInviteResponseJsonDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
