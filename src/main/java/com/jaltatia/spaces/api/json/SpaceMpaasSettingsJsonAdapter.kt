/*
 * Converts SpaceMpaasSettings to and from a JSON object with the optional keys maxResolution,
 * layout and backgroundTheme, each through its own nullable adapter. fromJson notes in a bit mask
 * which keys appeared. It then uses the plain constructor if all three did, or else the Kotlin
 * defaults constructor, which it finds by reflection and caches. toJson writes all three names in
 * a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceMpaasSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceMpaasSettings>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "maxResolution",
        "layout",
        "backgroundTheme"
    )

    private val nullableMaxVideoResolutionAdapter: JsonAdapter<MaxVideoResolution?> =
        moshi.adapter(MaxVideoResolution::class.java, emptySet(), "maxResolution")

    private val nullableVideoLayoutAdapter: JsonAdapter<VideoLayout?> =
        moshi.adapter(VideoLayout::class.java, emptySet(), "layout")

    private val nullableBackgroundThemeAdapter: JsonAdapter<BackgroundTheme?> =
        moshi.adapter(BackgroundTheme::class.java, emptySet(), "backgroundTheme")

    /**
     * Filled on the first read that lacks a key, so later reads skip getDeclaredConstructor;
     * racing threads may each look it up before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<SpaceMpaasSettings>? = null

    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(SpaceMpaasSettings)") }

    override fun fromJson(reader: JsonReader): SpaceMpaasSettings {
        var maxResolution: MaxVideoResolution? = null
        var layout: VideoLayout? = null
        var backgroundTheme: BackgroundTheme? = null
        // All bits are set at first; bits 0, 1 and 2 stand for maxResolution, layout and
        // backgroundTheme, and a bit still set at the end means that key was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the field stays null instead
                    // of taking its default.
                    maxResolution = nullableMaxVideoResolutionAdapter.fromJson(reader)
                    // $mask is binary value of bool array of what fields are in json.
                    // we need this at the end to recognize what fields were missing in json.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    layout = nullableVideoLayoutAdapter.fromJson(reader)
                    // Example: a body holding only layout leaves mask 0xfffffffd, with bits 0 and
                    // 2 still set, so maxResolution and backgroundTheme get their defaults.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    backgroundTheme = nullableBackgroundThemeAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // This value has every bit set except the low three, which happens only once every key was
        // read; a repeated key just keeps its last value.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are present.
            return SpaceMpaasSettings(
                maxResolution,
                layout,
                backgroundTheme
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SpaceMpaasSettings> =
                this.constructorRef ?: SpaceMpaasSettings::class.java.getDeclaredConstructor(
                    MaxVideoResolution::class.java,
                    VideoLayout::class.java,
                    BackgroundTheme::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                maxResolution,
                layout,
                backgroundTheme,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceMpaasSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxResolution")
        nullableMaxVideoResolutionAdapter.toJson(writer, value_.maxResolution)
        writer.name("layout")
        nullableVideoLayoutAdapter.toJson(writer, value_.layout)
        writer.name("backgroundTheme")
        nullableBackgroundThemeAdapter.toJson(writer, value_.backgroundTheme)
        writer.endObject()
    }
}
