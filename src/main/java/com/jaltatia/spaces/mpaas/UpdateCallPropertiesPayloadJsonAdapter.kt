/*
 * Converts UpdateCallPropertiesPayload to and from a JSON object holding sessionId and
 * videoChannels. fromJson scans the object's keys against a two-entry options table. It reads
 * sessionId as a string and videoChannels as a list whose elements Moshi decodes as VideoChannel.
 * toJson writes both keys in that same order. Both fields are mandatory, so a null value or a
 * missing key raises an exception, while unrecognised keys are skipped.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UpdateCallPropertiesPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateCallPropertiesPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "videoChannels")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "sessionId")

    /**
     * The adapter is built from the parameterized type List<VideoChannel>, so each array element
     * goes through Moshi's VideoChannel adapter. An empty JSON array yields an empty list, which
     * passes the null checks.
     */
    private val listOfVideoChannelAdapter: JsonAdapter<List<VideoChannel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoChannel::class.java),
        emptySet(), "videoChannels")

    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UpdateCallPropertiesPayload").append(')') }

    public override fun fromJson(reader: JsonReader): UpdateCallPropertiesPayload {
        var sessionId: String? = null
        var videoChannels: List<VideoChannel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Option index 0 maps to sessionId and 1 to videoChannels, matching the order given to
            // Options.of.
            when (reader.selectName(this.options)) {
                0 -> {
                    sessionId = this.stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                }
                1 -> {
                    videoChannels = this.listOfVideoChannelAdapter.fromJson(reader)
                    if (videoChannels == null) {
                        throw Util.unexpectedNull("videoChannels", "videoChannels", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to leave the reader positioned
                    // at the next key or at the object's end.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateCallPropertiesPayload(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            videoChannels = videoChannels ?: throw Util.missingProperty("videoChannels",
                "videoChannels", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: UpdateCallPropertiesPayload?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        this.stringAdapter.toJson(writer, value.sessionId)
        writer.name("videoChannels")
        this.listOfVideoChannelAdapter.toJson(writer, value.videoChannels)
        writer.endObject()
    }
}
