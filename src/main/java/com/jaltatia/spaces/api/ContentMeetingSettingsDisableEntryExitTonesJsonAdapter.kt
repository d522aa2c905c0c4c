/*
 * Converts ContentMeetingSettingsDisableEntryExitTones to and from a JSON object whose only
 * recognised key is "meetingSettings". The nested value is handed to the adapter Moshi supplies
 * for MeetingSettingsDisableEntryExitTones. Reading walks the object's names through the options
 * table, keeps the matched value and skips every other name and value. It then builds the data
 * class once the object is closed. Writing emits the same single key.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ContentMeetingSettingsDisableEntryExitTonesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentMeetingSettingsDisableEntryExitTones>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("meetingSettings")

    private val meetingSettingsDisableEntryExitTonesAdapter: JsonAdapter<MeetingSettingsDisableEntryExitTones> =
        moshi.adapter<MeetingSettingsDisableEntryExitTones>(
            MeetingSettingsDisableEntryExitTones::class.java,
            emptySet(),
            "meetingSettings"
        )

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("ContentMeetingSettingsDisableEntryExitTones").append(")")
    }

    override fun fromJson(
        reader: JsonReader
    ): ContentMeetingSettingsDisableEntryExitTones {
        reader.beginObject()
        var meetingSettings: MeetingSettingsDisableEntryExitTones? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "meetingSettings" key overwrites the earlier value, so the last
                    // one wins.
                    meetingSettings = meetingSettingsDisableEntryExitTonesAdapter.fromJson(reader)
                    if (meetingSettings == null) {
                        // An explicit JSON null is rejected here, so it gets its own error instead
                        // of the missing-property one below.
                        throw Util.unexpectedNull(
                            "meetingSettings", "meetingSettings",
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

        // An absent key leaves the local null and fails only after the whole object has been
        // consumed.
        return ContentMeetingSettingsDisableEntryExitTones(
            meetingSettings = meetingSettings ?: throw Util.missingProperty(
                "meetingSettings", "meetingSettings", reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ContentMeetingSettingsDisableEntryExitTones?
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("meetingSettings")
        meetingSettingsDisableEntryExitTonesAdapter.toJson(writer, value_.meetingSettings)
        writer.endObject()
    }
}
