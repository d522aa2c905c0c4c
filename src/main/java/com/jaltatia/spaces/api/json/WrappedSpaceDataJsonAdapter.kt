/*
 * Reads and writes a WrappedSpaceData as a JSON object whose single "data" member holds a
 * SpaceData, and hands that member to the SpaceData adapter obtained from Moshi. fromJson loops
 * over the object's names, keeps the last "data" value it sees and skips every other name. It
 * builds the result only after the object closes. toJson writes the same one-member shape.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WrappedSpaceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WrappedSpaceData>() {
    /**
     * Pre-encoded name table: selectName returns 0 for "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val spaceDataAdapter: JsonAdapter<SpaceData> =
        moshi.adapter(SpaceData::class.java, emptySet(), "data")

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WrappedSpaceData").append(')')
    }

    public override fun fromJson(reader: JsonReader): WrappedSpaceData {
        var data_: SpaceData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for "data" fails here, rather than later as a missing
                // property.
                0 -> data_ = this.spaceDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WrappedSpaceData(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: WrappedSpaceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.spaceDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
