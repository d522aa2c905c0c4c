/*
 * Converts VideoChannel to and from a JSON object whose six keys match its properties, using a
 * Moshi adapter for each value type, fetched once in the constructor. Reading records in a bitmask
 * which optional keys appeared, then builds the object through the Kotlin default-arguments
 * constructor, so absent keys take the data class defaults while channelId stays required. The
 * reflected constructor is looked up on the first read and cached. Writing emits every property in
 * declaration order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * JSON adapter for serializing/deserializing a given instance of data class [VideoChannel]
 */
class VideoChannelJsonAdapter(moshi: Moshi) : JsonAdapter<VideoChannel>() {
    /**
     * Key order here fixes the indices selectName returns in fromJson, so the when branches 0 to 5
     * must follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "channelId", "direction", "localVideoMute", "state", "preferredReceiveResolution", "maxFrames"
    )
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "channelId")
    private val channelDirectionAdapter: JsonAdapter<ChannelDirection?> =
        moshi.adapter(ChannelDirection::class.java, emptySet(), "direction")
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "localVideoMute")
    private val channelStateAdapter: JsonAdapter<ChannelState?> =
        moshi.adapter(ChannelState::class.java, emptySet(), "state")
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxFrames")

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing only
     * repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoChannel>? = null
    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(")
        .append("VideoChannel")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): VideoChannel {
        var channelId: String? = null
        var direction: ChannelDirection? = null
        // Placeholders for primitives: if the key is absent its mask bit stays set and the
        // constructor substitutes the class default, so maxFrames becomes 30, not 0.
        var localVideoMute = false
        var state: ChannelState? = null
        var preferredReceiveResolution: String? = null
        var maxFrames = 0

        // Each cleared bit marks a property that was present, so its default is not applied
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // channelId clears no mask bit because it has no default; an explicit null
                    // throws here, while an absent key is caught at construction.
                    channelId = stringAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                    }
                }
                1 -> {
                    direction = channelDirectionAdapter.fromJson(reader)
                    if (direction == null) {
                        throw Util.unexpectedNull(
                            "direction",
                            "direction",
                            reader
                        )
                    }
                    // Bit n stands for the nth constructor parameter counting from 0, so clearing
                    // bit 1 tells the constructor that direction was given.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    localVideoMute = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("localVideoMute", "localVideoMute", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    state = channelStateAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull(
                            "state",
                            "state",
                            reader
                        )
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    preferredReceiveResolution = stringAdapter.fromJson(reader)
                    if (preferredReceiveResolution == null) {
                        throw Util.unexpectedNull("preferredReceiveResolution", "preferredReceiveResolution", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // Worked case: reading only direction and maxFrames leaves mask 0xffffffdd, so
                    // localVideoMute, state and preferredReceiveResolution take their defaults.
                    maxFrames = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxFrames", "maxFrames", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()

        // Besides the six properties, the synthetic constructor takes the int mask and a marker
        // parameter, which is why the list has a second Int entry and DEFAULT_CONSTRUCTOR_MARKER.
        val localConstructor = constructorRef
            ?: VideoChannel::class.java.getDeclaredConstructor(
                String::class.java, // 1
                ChannelDirection::class.java, // 2
                Boolean::class.javaPrimitiveType, // 3
                ChannelState::class.java, // 4
                String::class.java, // 5
                Int::class.javaPrimitiveType, // 6
                Int::class.javaPrimitiveType, // 7
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // direction, state and preferredReceiveResolution can be null here only when their bits
        // are still set, so the defaults replace them; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            direction,
            localVideoMute,
            state,
            preferredReceiveResolution,
            maxFrames,
            mask,
            null
        )
    }

    /**
     * Writes every property, including ones still at their defaults, so reading the output back
     * through fromJson clears bits 1 to 5.
     */
    override fun toJson(writer: JsonWriter, value: VideoChannel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("direction")
        channelDirectionAdapter.toJson(writer, value.direction)
        writer.name("localVideoMute")
        booleanAdapter.toJson(writer, value.localVideoMute)
        writer.name("state")
        channelStateAdapter.toJson(writer, value.state)
        writer.name("preferredReceiveResolution")
        stringAdapter.toJson(writer, value.preferredReceiveResolution)
        writer.name("maxFrames")
        intAdapter.toJson(writer, value.maxFrames)
        writer.endObject()
    }
}
