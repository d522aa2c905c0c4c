/*
 * Moshi adapter that writes a VideoLayoutRequest as an object with layout and backgroundTheme, and
 * reads one back while keeping the class defaults for fields absent from the JSON. Each field goes
 * through the Moshi adapter registered for its type. Reading records which fields appear in a bit
 * mask. If either field is missing, the object is built through Kotlin's synthetic defaults
 * constructor, which is found by reflection once and then cached.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "UNUSED_PARAMETER", "UNCHECKED_CAST") // generated adapter
internal class VideoLayoutRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VideoLayoutRequest>() {
    /**
     * selectName returns the index in this list: 0 for layout, 1 for backgroundTheme, -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("layout", "backgroundTheme")

    private val nullableVideoLayoutAdapter: JsonAdapter<VideoLayout?> =
        moshi.adapter(VideoLayout::class.java, emptySet(), "layout")

    private val nullableBackgroundThemeAdapter: JsonAdapter<BackgroundTheme?> =
        moshi.adapter(BackgroundTheme::class.java, emptySet(), "backgroundTheme")

    @Volatile
    private var constructorRef: Constructor<VideoLayoutRequest>? = null

    override fun toJson(writer: JsonWriter, value: VideoLayoutRequest?): Unit = with(writer) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("layout")
        nullableVideoLayoutAdapter.toJson(this, value.layout)
        name("backgroundTheme")
        nullableBackgroundThemeAdapter.toJson(this, value.backgroundTheme)
        endObject()
    }

    override fun fromJson(reader: JsonReader): VideoLayoutRequest? = with(reader) {
        var layout: VideoLayout? = null
        var theme: BackgroundTheme? = null
        // A bit still set marks a field missing from the JSON, whose default then applies
        var mask = -1

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    layout = nullableVideoLayoutAdapter.fromJson(reader)
                    // The bit is cleared on any occurrence, even an explicit null, so
                    // {"layout":null} gives null, not SHOWCASE.
                    mask = mask and 1.inv()
                }
                1 -> {
                    theme = nullableBackgroundThemeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // -1 with bits 0 and 1 cleared is -4, which means both fields were seen and the primary
        // constructor is enough.
        if (mask == -4) {
            VideoLayoutRequest(layout = layout, backgroundTheme = theme)
        } else {
            val localConstructor = constructorRef
                ?: VideoLayoutRequest::class.java.getDeclaredConstructor(
                    VideoLayout::class.java,
                    BackgroundTheme::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Set bits pick the defaults: if only layout was sent, the mask is -2, so
            // backgroundTheme becomes NONE.
            localConstructor.newInstance(layout, theme, mask, null)
        }
    }

    override fun toString(): String = StringBuilder(40)
        .append("GeneratedJsonAdapter(").append("VideoLayoutRequest").append(')')
        .toString()
}
