/*
 * Reads and writes EntryExitTonesRequest as a JSON object with a single "content" key. The nested
 * value is handed to Moshi's adapter for ContentMeetingSettingsDisableEntryExitTones, so a full
 * request nests content, then meetingSettings. Unknown keys are skipped rather than rejected. The
 * decoded content must be present and non-null, and both cases throw instead of building a
 * request.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EntryExitTonesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntryExitTonesRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val contentMeetingSettingsDisableEntryExitTonesAdapter:
            JsonAdapter<ContentMeetingSettingsDisableEntryExitTones> =
        moshi.adapter<ContentMeetingSettingsDisableEntryExitTones>(
            ContentMeetingSettingsDisableEntryExitTones::class.java,
            emptySet(), "content"
        )

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EntryExitTonesRequest").append(")")
    }

    override fun fromJson(reader: JsonReader): EntryExitTonesRequest {
        reader.beginObject()
        var content: ContentMeetingSettingsDisableEntryExitTones? = null

        while (reader.hasNext()) {
            // selectName gives 0 for "content", its index in options, and -1 for any other name.
            // For example, {"content":{...},"extra":1} matches once and then skips "extra" and its
            // value 1.
            when (reader.selectName(options)) {
                0 -> {
                    content = contentMeetingSettingsDisableEntryExitTonesAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content", "content",
                            reader
                        )
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EntryExitTonesRequest(
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: EntryExitTonesRequest?
    ) {
        // A null request is refused, so a caller needing a JSON null has to wrap this adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content")
        contentMeetingSettingsDisableEntryExitTonesAdapter.toJson(
            writer,
            value_.content
        )
        writer.endObject()
    }
}
