/*
 * Converts AudioChannel to and from JSON with Moshi, handing each field to a per-type adapter that
 * is fetched once when the adapter is built. fromJson matches field names by index and records in
 * a bit mask which defaultable fields appeared. It then calls either the plain constructor or a
 * cached constructor that fills in defaults. toJson always writes all three fields in the same
 * order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AudioChannel].
 */
class AudioChannelJsonAdapter(moshi: Moshi) : JsonAdapter<AudioChannel>() {
    /**
     * selectName returns an index into these names, so the order here must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("channelId", "state", "direction")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "channelId")
    private val channelStateAdapter = moshi.adapter<ChannelState>(ChannelState::class.java,
            emptySet(), "state")
    private val channelDirectionAdapter = moshi.adapter<ChannelDirection>(ChannelDirection::class.java,
            emptySet(), "direction")

    override fun fromJson(reader: JsonReader): AudioChannel {
        var channelId: String? = null
        var state: ChannelState? = null
        var direction: ChannelDirection? = null
        // A set bit means the matching constructor parameter was absent. It starts all ones, and
        // state clears bit 1 while direction clears bit 2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped rather than rejected, so extra server fields do not
                    // fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    channelId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "channelId", "channelId", reader)
                }
                1 -> {
                    state = channelStateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "state", "state", reader)
                    // Clears bit 1 (value 2), marking state as supplied.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    direction = channelDirectionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "direction", "direction", reader)
                    // Clears bit 2 (value 4), marking direction as supplied.
                    mask = mask and 0xfffffffb.toInt()

                }
            }
        }
        reader.endObject()

        // With both fields read, -1 and ~2 and ~4 give 0xfffffff9, which is -7. Any other value
        // leaves a bit set, and the constructor uses the default for that field.
        if (mask == 0xfffffff9.toInt()) {
            // All parameters present.
            return AudioChannel(
                    channelId = channelId ?: throw Util.missingProperty(
                            "channelId", "channelId", reader),
                    state = state as ChannelState,
                    direction = direction as ChannelDirection
            )
        } else {
            // Some parameters are absent. Invoke the constructor using reflection to prevent
            // erasure from replacing default values.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: AudioChannel::class.java.getDeclaredConstructor(
                    String::class.java, ChannelState::class.java, ChannelDirection::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The looked-up constructor is stored so later partial objects skip the reflective
                // lookup.
                this.constructorRef = it
            }
            // The mask tells the default-aware constructor which null arguments to replace with
            // their declared defaults. A missing channelId still throws, since it has no default.
            return constructor.newInstance(
                    channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                    state,
                    direction,
                    mask,
                    null)
        }
    }

    /**
     * Volatile makes a cached constructor set on one thread visible to others. Two threads racing
     * only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AudioChannel>? = null

    override fun toJson(writer: JsonWriter, value: AudioChannel?) {
        // Null values are rejected here, so callers that write nullable values need the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("state")
        channelStateAdapter.toJson(writer, value.state)
        writer.name("direction")
        channelDirectionAdapter.toJson(writer, value.direction)
        writer.endObject()
    }

    override fun toString(): String =
            StringBuilder(34).append("GeneratedJsonAdapter(").append("AudioChannel").append(')').toString()
}
