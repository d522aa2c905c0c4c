/*
 * Reads and writes CallPreferences as a JSON object through Moshi. The constructor asks the Moshi
 * instance once for a delegate adapter for each field type. fromJson matches keys against the
 * options table by index, collects values in locals and then builds the record. toJson writes all
 * eight keys in a fixed order. Nullable fields pass null through, while the five required fields
 * fail on an explicit null or a missing key.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CallPreferencesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallPreferences>() {
    /**
     * The order of names here sets the indices that selectName returns, from 0 for subject to 7
     * for videoChannels. Adding or reordering a name must be matched in the when branches of
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subject", "priority", "privacy",
        "participants", "conferenceData", "sessionId", "audioChannel", "videoChannels")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subject")

    /**
     * The third argument is only the property name used in error messages. This one Any adapter
     * serves both priority and privacy.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "priority")

    private val listOfParticipantAdapter: JsonAdapter<List<Participant>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
        emptySet(), "participants")

    private val conferenceDataAdapter: JsonAdapter<ConferenceData> =
        moshi.adapter(ConferenceData::class.java, emptySet(), "conferenceData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sessionId")

    private val audioChannelAdapter: JsonAdapter<AudioChannel> =
        moshi.adapter(AudioChannel::class.java, emptySet(), "audioChannel")

    private val listOfVideoChannelAdapter: JsonAdapter<List<VideoChannel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoChannel::class.java),
        emptySet(), "videoChannels")

    /**
     * The capacity of 37 equals the length of the text produced,
     * "GeneratedJsonAdapter(CallPreferences)": 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {  append("GeneratedJsonAdapter(").append("CallPreferences").append(')') }

    /**
     * Each local starts as null, so a required local that is still null after the loop means its
     * key never appeared. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): CallPreferences {
        var subject: String? = null
        var priority: Any? = null
        var privacy: Any? = null
        var participants: List<Participant>? = null
        var conferenceData: ConferenceData? = null
        var sessionId: String? = null
        var audioChannel: AudioChannel? = null
        var videoChannels: List<VideoChannel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a name found in options, or -1 for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next pass of the loop
                    // would read that value as a name.
                    reader.skipValue()
                }
                0 -> subject = nullableStringAdapter.fromJson(reader)
                1 -> priority = nullableAnyAdapter.fromJson(reader)
                2 -> privacy = nullableAnyAdapter.fromJson(reader)
                // A required key that is present but holds JSON null is rejected here with
                // unexpectedNull. This check is separate from the missing-key check after the
                // loop.
                3 -> participants = listOfParticipantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participants", "participants", reader)
                4 -> conferenceData = conferenceDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("conferenceData", "conferenceData", reader)
                5 -> sessionId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sessionId", "sessionId", reader)
                6 -> audioChannel = audioChannelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("audioChannel", "audioChannel", reader)
                7 -> videoChannels = listOfVideoChannelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("videoChannels", "videoChannels", reader)
            }
        }
        reader.endObject()
        // A required key that never appeared fails with missingProperty. For example, JSON that
        // lacks only sessionId throws here even though every other field parsed. An absent
        // subject, priority or privacy simply stays null.
        return CallPreferences(
                subject = subject,
                priority = priority,
                privacy = privacy,
                participants = participants ?: throw Util.missingProperty("participants",
                        "participants", reader),
                conferenceData = conferenceData ?: throw Util.missingProperty("conferenceData",
                        "conferenceData", reader),
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId",
                        reader),
                audioChannel = audioChannel ?: throw Util.missingProperty("audioChannel",
                        "audioChannel", reader),
                videoChannels = videoChannels ?: throw Util.missingProperty("videoChannels",
                        "videoChannels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallPreferences?) {
        // A null value is rejected before anything is written, so the writer is left unchanged.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A key whose value is null is written or dropped depending on the writer's serializeNulls
        // setting. Required fields always produce their key.
        writer.beginObject()
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("priority")
        nullableAnyAdapter.toJson(writer, value.priority)
        writer.name("privacy")
        nullableAnyAdapter.toJson(writer, value.privacy)
        writer.name("participants")
        listOfParticipantAdapter.toJson(writer, value.participants)
        writer.name("conferenceData")
        conferenceDataAdapter.toJson(writer, value.conferenceData)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value.sessionId)
        writer.name("audioChannel")
        audioChannelAdapter.toJson(writer, value.audioChannel)
        writer.name("videoChannels")
        listOfVideoChannelAdapter.toJson(writer, value.videoChannels)
        writer.endObject()
    }
}
