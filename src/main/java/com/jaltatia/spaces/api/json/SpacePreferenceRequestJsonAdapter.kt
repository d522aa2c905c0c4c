/*
 * Reads and writes SpacePreferenceRequest as a JSON object with the keys isPinned and
 * notification. fromJson skips unknown keys, keeps the last value of a repeated key, and fails if
 * either flag is null or missing. toJson writes both flags in that order. A single Boolean adapter
 * serves both fields.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpacePreferenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpacePreferenceRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isPinned", "notification")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPinned")

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(SpacePreferenceRequest)") }

    override fun fromJson(reader: JsonReader): SpacePreferenceRequest {
        // Nullable locals tell a key that was never seen apart from a value that was read, until
        // the object ends.
        var isPinned: Boolean? = null
        var notification: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isPinned = booleanAdapter.fromJson(reader)
                    // A key that is present with a JSON null is rejected here with unexpectedNull,
                    // unlike an absent key, which surfaces below as missingProperty.
                    if (isPinned == null) {
                        throw Util.unexpectedNull("isPinned", "isPinned", reader)
                    }
                }
                1 -> {
                    notification = booleanAdapter.fromJson(reader)
                    if (notification == null) {
                        throw Util.unexpectedNull("notification", "notification", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a missing flag is reported once the whole
        // object has been consumed.
        return SpacePreferenceRequest(
            isPinned = isPinned ?: throw Util.missingProperty("isPinned", "isPinned", reader),
            notification = notification ?: throw Util.missingProperty(
                "notification",
                "notification",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpacePreferenceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPinned")
        // Both flags are always written, so the output never omits a key.
        booleanAdapter.toJson(writer, value_.isPinned)
        writer.name("notification")
        booleanAdapter.toJson(writer, value_.notification)
        writer.endObject()
    }
}
