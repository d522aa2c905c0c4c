/*
 * Reads and writes MeetingSettings as a JSON object with layout and options keys. fromJson records
 * each key it sees in a local and in a bit mask, and skips unknown keys. It then calls a reflected
 * defaults-aware constructor, so absent keys fall back to the class defaults while explicit nulls
 * stay null. toJson always writes both keys.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingSettings>() {

    /**
     * Filled on the first read and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<MeetingSettings>? = null

    /**
     * Index 0 is layout and index 1 is options, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "layout",
        "options"
    )

    private val nullableVideoLayoutTypeAdapter:
        JsonAdapter<VideoLayoutType?> =
        moshi.adapter(
            VideoLayoutType::class.java,
            emptySet(), "layout"
        )

    private val nullableMeetingOptionsAdapter:
        JsonAdapter<MeetingOptions?> =
        moshi.adapter(
            MeetingOptions::class.java,
            emptySet(), "options"
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MeetingSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): MeetingSettings {
        var layout: VideoLayoutType? = null
        var options: MeetingOptions? = null
        // Bits cleared here mark parameters that were read and must not take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is needed here because the local variable named options shadows the
            // field.
            when (reader.selectName(this.options)) {
                0 -> {
                    layout = nullableVideoLayoutTypeAdapter.fromJson(reader)
                    // Clears bit 0 for layout. The input {"layout": null} yields mask0 -2, so
                    // options gets MeetingOptions() while layout stays null rather than SHOWCASE.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    options = nullableMeetingOptionsAdapter.fromJson(reader)
                    // Clears bit 1, so with both keys present mask0 is -4 and no default applies.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<MeetingSettings> = this.constructorRef
            ?: MeetingSettings::class.java.getDeclaredConstructor(
                VideoLayoutType::class.java,
                MeetingOptions::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For an empty object mask0 stays -1, which produces the SHOWCASE layout and a fresh
        // MeetingOptions().
        return localConstructor.newInstance(
            layout,
            options,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MeetingSettings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() " +
                "to write nullable values.")
        }
        writer.beginObject()
        writer.name("layout")
        nullableVideoLayoutTypeAdapter.toJson(writer, value.layout)
        writer.name("options")
        nullableMeetingOptionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
