/*
 * Reads and writes SpacePreferencesUpdatedContent as a JSON object keyed isPinned and
 * notification. fromJson ignores keys it does not know and throws if either flag is absent or JSON
 * null. toJson emits both flags. One Boolean adapter is reused for both properties.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpacePreferencesUpdatedContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpacePreferencesUpdatedContent>() {

    /**
     * selectName returns 0 for isPinned and 1 for notification, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPinned", "notification")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isPinned")

    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(SpacePreferencesUpdatedContent)") }

    override fun fromJson(reader: JsonReader): SpacePreferencesUpdatedContent {
        var isPinned: Boolean? = null
        var notification: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Name and value are both skipped, so an unknown key that holds a nested
                    // object is passed over whole.
                    reader.skipValue()
                }
                0 -> {
                    isPinned = booleanAdapter.fromJson(reader)
                    // A null result is rejected here as unexpectedNull, naming the property and
                    // the reader's path.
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
        // A key seen at least once passes, and a repeated key keeps its last value; a key never
        // seen throws missingProperty.
        return SpacePreferencesUpdatedContent(
            isPinned = isPinned ?: throw Util.missingProperty("isPinned", "isPinned", reader),
            notification = notification ?: throw Util.missingProperty(
                "notification",
                "notification",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpacePreferencesUpdatedContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isPinned")
        booleanAdapter.toJson(writer, value_.isPinned)
        writer.name("notification")
        booleanAdapter.toJson(writer, value_.notification)
        writer.endObject()
    }
}
