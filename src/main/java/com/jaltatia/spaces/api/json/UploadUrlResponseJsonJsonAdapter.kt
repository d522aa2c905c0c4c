/*
 * Reads and writes an UploadUrlResponseJson as a JSON object holding a single data array of
 * UploadUrlResponseData. fromJson keeps the array found under the data key and skips any other
 * keys. It fails if data is null or absent. toJson writes an object with only that key, and the
 * elements go through the list adapter that Moshi resolves for List<UploadUrlResponseData>.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UploadUrlResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadUrlResponseJson>() {
    /**
     * This is the only known name, so selectName returns 0 for data and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * It is built from a parameterized List type so that Moshi resolves an adapter for each
     * element.
     */
    private val listOfUploadUrlResponseDataAdapter: JsonAdapter<List<UploadUrlResponseData>> =
        moshi.adapter<List<UploadUrlResponseData>>(Types.newParameterizedType(List::class.java,
        UploadUrlResponseData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): UploadUrlResponseJson {
        var localData_: List<UploadUrlResponseData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    localData_ = this.listOfUploadUrlResponseDataAdapter.fromJson(reader)
                    if (localData_ == null) {
                        // An explicit null array fails here, but an empty array passes and is left
                        // to the size check in UploadUrlResponseJsonAdapter.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UploadUrlResponseJson(
            data = localData_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadUrlResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.listOfUploadUrlResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UploadUrlResponseJson").append(')')
    }
}
