/*
 * Reads and writes an UploadUrlResponseData as a JSON object with the string fields fileKey and
 * url. fromJson walks the object's names and stores each matched value in a local variable. It
 * skips unknown names and builds the result only after endObject. toJson writes both fields in a
 * fixed order, and both directions share one string adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UploadUrlResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UploadUrlResponseData>() {
    /**
     * The order of these names fixes what selectName returns: 0 for fileKey and 1 for url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fileKey", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "fileKey")

    override fun fromJson(reader: JsonReader): UploadUrlResponseData {
        var localFileKey: String? = null
        var localUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    localFileKey = this.stringAdapter.fromJson(reader)
                    if (localFileKey == null) {
                        // An explicit JSON null fails here, which is a separate failure from the
                        // missing-field case below.
                        throw Util.unexpectedNull("fileKey", "fileKey", reader)
                    }
                }
                1 -> {
                    localUrl = this.stringAdapter.fromJson(reader)
                    if (localUrl == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                -1 -> {
                    // Unknown names, and their values, are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared in the object leaves its local variable null, so
        // missingProperty is thrown.
        return UploadUrlResponseData(
            fileKey = localFileKey ?: throw Util.missingProperty("fileKey", "fileKey", reader),
            url = localUrl ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UploadUrlResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fileKey")
        this.stringAdapter.toJson(writer, value_.fileKey)
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UploadUrlResponseData").append(')')
    }
}
