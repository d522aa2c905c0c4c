/*
 * Converts MpaasClientOptions to and from JSON through its single Boolean key, disableLocalMute.
 * fromJson records in a bit mask whether the key appeared and builds the object through the
 * class's defaults constructor, so an absent key yields the declared default, false. The
 * constructor is found by reflection on first use and cached in constructorRef.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MpaasClientOptionsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MpaasClientOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("disableLocalMute")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "disableLocalMute")

    @Volatile
    private var constructorRef: Constructor<MpaasClientOptions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MpaasClientOptions"})"
    override fun fromJson(reader: JsonReader): MpaasClientOptions {
        var disableLocalMute: Boolean = false
        // A set bit 0 means the default is used: {} leaves the mask at -1, while
        // {"disableLocalMute":true} clears it to 0xfffffffe, so the value that was read is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default, because only
                    // a missing key leaves the mask bit set.
                    disableLocalMute = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("disableLocalMute", "disableLocalMute",
                                    reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent properties keep their declared defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<MpaasClientOptions> = this.constructorRef ?:
                MpaasClientOptions::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
        return localConstructor.newInstance(
                disableLocalMute,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: MpaasClientOptions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key is written even when it equals the default, so the output always carries
        // disableLocalMute.
        writer.beginObject()
        writer.name("disableLocalMute")
        booleanAdapter.toJson(writer, value.disableLocalMute)
        writer.endObject()
    }
}
