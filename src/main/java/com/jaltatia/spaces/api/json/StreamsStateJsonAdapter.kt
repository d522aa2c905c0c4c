/*
 * Converts StreamsState to and from a JSON object with five required keys. One string adapter
 * serves all three string properties and one boolean adapter serves both mute flags; each is
 * fetched once from Moshi in the constructor. fromJson reads keys in any order into nullable
 * locals, then builds the object after endObject and fails if any key never appeared. toJson
 * writes the keys back in declaration order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamsStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamsState>() {
    /**
     * Each name's position in this list is the index that selectName returns, so index 3 means
     * userId. Changing the order means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mdsrvSessionId", "audioMute",
            "videoMute", "userId", "userType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "mdsrvSessionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "audioMute")

    /**
     * The capacity of 34 is the exact length of the result: 21 prefix characters, 12 for
     * StreamsState and 1 closing paren.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("StreamsState").append(')') }

    override fun fromJson(reader: JsonReader): StreamsState {
        var mdsrvSessionId: String? = null
        // Nullable Boolean locals let an absent flag be told apart from false, so a missing
        // audioMute fails instead of silently becoming false.
        var audioMute: Boolean? = null
        var videoMute: Boolean? = null
        var userId: String? = null
        var userType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mdsrvSessionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mdsrvSessionId", "mdsrvSessionId", reader)
                1 -> audioMute = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("audioMute", "audioMute", reader)
                2 -> videoMute = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("videoMute", "videoMute", reader)
                3 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                4 -> userType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userType", "userType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence checks run in property order, so when several keys are missing the error
        // names the first one, for example mdsrvSessionId before userId.
        return StreamsState(
            mdsrvSessionId = mdsrvSessionId ?: throw Util.missingProperty("mdsrvSessionId",
                    "mdsrvSessionId", reader),
            audioMute = audioMute ?: throw Util.missingProperty("audioMute", "audioMute", reader),
            videoMute = videoMute ?: throw Util.missingProperty("videoMute", "videoMute", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            userType = userType ?: throw Util.missingProperty("userType", "userType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamsState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order every time, matching the options table.
        writer.beginObject()
        writer.name("mdsrvSessionId")
        stringAdapter.toJson(writer, value.mdsrvSessionId)
        writer.name("audioMute")
        booleanAdapter.toJson(writer, value.audioMute)
        writer.name("videoMute")
        booleanAdapter.toJson(writer, value.videoMute)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userType")
        stringAdapter.toJson(writer, value.userType)
        writer.endObject()
    }
}
