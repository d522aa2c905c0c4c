/*
 * Converts UpdateCallPropertiesPayload to and from a JSON object with the two keys sessionId and
 * videoChannels. Each value is handed to an adapter obtained from the Moshi instance passed to the
 * constructor. Reading matches keys against a prebuilt options table, skips unknown keys, and
 * requires both keys to be present and non-null. Writing always emits both keys, in the same
 * order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateCallPropertiesPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateCallPropertiesPayload>() {
    /**
     * The order here fixes the indexes: selectName returns 0 for sessionId and 1 for
     * videoChannels, which the when branches below depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "videoChannels")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")

    /**
     * Built from the parameterized type List<VideoChannel> so that Moshi resolves the element
     * adapter for VideoChannel.
     */
    private val listOfVideoChannelAdapter: JsonAdapter<List<VideoChannel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoChannel::class.java), emptySet(), "videoChannels")

    override fun fromJson(reader: JsonReader): UpdateCallPropertiesPayload {
        var sessionId: String? = null
        var videoChannels: List<VideoChannel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value so the loop lands on the
                    // next name; skipping only the name would leave the reader on an orphan value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent key is only detected
                    // after the loop.
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                }
                1 -> {
                    videoChannels = listOfVideoChannelAdapter.fromJson(reader)
                    if (videoChannels == null) {
                        throw Util.unexpectedNull("videoChannels", "videoChannels", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins; a key never seen leaves its local null
        // and fails here.
        return UpdateCallPropertiesPayload(
            sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
            videoChannels = videoChannels ?: throw Util.missingProperty("videoChannels", "videoChannels", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateCallPropertiesPayload?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("videoChannels")
        listOfVideoChannelAdapter.toJson(writer, value_.videoChannels)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateCallPropertiesPayload)"
}
