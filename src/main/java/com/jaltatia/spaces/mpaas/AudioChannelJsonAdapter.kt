/*
 * Converts AudioChannel to and from a JSON object with the keys channelId, direction and state,
 * handing each value to a Moshi adapter obtained once when the adapter is built. Reading records
 * in a bit mask which optional properties appeared. It then builds the object through Kotlin's
 * default-argument constructor, found by reflection and cached, so absent fields get the class
 * defaults. Writing always emits all three keys.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class AudioChannelJsonAdapter(moshi: Moshi) : JsonAdapter<AudioChannel>() {

    /**
     * The indices 0, 1 and 2 that selectName returns match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "direction", "state")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "channelId")

    private val channelDirectionAdapter: JsonAdapter<ChannelDirection> =
        moshi.adapter(
            ChannelDirection::class.java,
            emptySet(), "direction"
        )

    private val channelStateAdapter: JsonAdapter<ChannelState> =
        moshi.adapter(ChannelState::class.java, emptySet(), "state")

    /**
     * Holds the default-argument constructor, looked up on the first fromJson call and reused
     * afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AudioChannel>? = null

    override fun toString(): String {
        // Capacity 34 is the exact length of "GeneratedJsonAdapter(AudioChannel)": 21 + 12 + 1
        // characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("AudioChannel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AudioChannel {
        var channelId: String? = null
        var direction: ChannelDirection? = null
        var state: ChannelState? = null
        // Bits cleared here mark properties read from JSON; set bits select constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // throws instead of falling back to a default.
                    channelId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "channelId", "channelId", reader
                        )
                }
                1 -> {
                    direction = channelDirectionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "direction", "direction",
                            reader
                        )
                    // Clears bit 1 so the constructor uses the direction just read instead of its
                    // default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    state = channelStateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                    // Clears bit 2. With only channelId and state present, the mask ends as
                    // 0xFFFFFFFB, so direction still takes its SEND_RECEIVE default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<AudioChannel> =
            this.constructorRef
                ?: AudioChannel::class.java.getDeclaredConstructor(
                    String::class.java,
                    ChannelDirection::class.java,
                    ChannelState::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
        // channelId has no default, so its absence throws here, after the whole object is
        // consumed. A null direction or state is only a placeholder that the mask replaces with
        // the default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            direction,
            state,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AudioChannel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in a fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("direction")
        channelDirectionAdapter.toJson(writer, value.direction)
        writer.name("state")
        channelStateAdapter.toJson(writer, value.state)
        writer.endObject()
    }
}
