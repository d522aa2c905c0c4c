/*
 * Converts MeetingSettings to and from a JSON object with four optional keys, handing each value
 * to a Moshi adapter fetched once in init. fromJson reads the keys in any order, skips unknown
 * ones and records in a bitmask which keys appeared. If all four appeared it calls the plain
 * constructor; otherwise it calls a reflective constructor that also takes the mask, looked up on
 * first need and cached in constructorRef. toJson writes all four keys in the same order every
 * time.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingSettings>() {
    private val options: JsonReader.Options
    private val nullableBooleanAdapter: JsonAdapter<Boolean>
    private val nullableVideoLayoutAdapter: JsonAdapter<VideoLayout>
    private val nullableBackgroundThemeAdapter: JsonAdapter<BackgroundTheme>
    private val nullableMeetingOptionsAdapter: JsonAdapter<MeetingOptions>
    @Volatile
    private var constructorRef: Constructor<MeetingSettings>? = null

    init {
        // The position of each name here is the index selectName returns, so this order must match
        // the when branches in fromJson.
        this.options = JsonReader.Options.of("disableEntryExitTones", "layout", "backgroundTheme", "options")
        // javaObjectType asks for the boxed Boolean adapter, which can yield null, rather than the
        // primitive boolean one.
        this.nullableBooleanAdapter = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "disableEntryExitTones")
        this.nullableVideoLayoutAdapter = moshi.adapter(VideoLayout::class.java, emptySet(), "layout")
        this.nullableBackgroundThemeAdapter = moshi.adapter(BackgroundTheme::class.java, emptySet(), "backgroundTheme")
        this.nullableMeetingOptionsAdapter = moshi.adapter(MeetingOptions::class.java, emptySet(), "options")
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(MeetingSettings)").toString()
    }

    override fun fromJson(reader: JsonReader): MeetingSettings? {
        reader.beginObject()
        var disableEntryExitTones: Boolean? = null
        var layout: VideoLayout? = null
        var backgroundTheme: BackgroundTheme? = null
        var meetingOptions: MeetingOptions? = null
        // Each property read clears its bit; bits still set mark parameters that take their defaults.
        var mask = -1

        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // -1 has every bit set, and clearing the bits of value 1, 2, 4 and 8 leaves -16,
                // so this holds only when all four keys were read. With "layout" absent the mask
                // ends at -14, the bit of value 2 stays set, and the reflective path lets that
                // parameter take its default.
                if (mask == -16) {
                    return MeetingSettings(disableEntryExitTones, layout, backgroundTheme, meetingOptions)
                }

                var localConstructor: Constructor<MeetingSettings>? = this.constructorRef
                if (localConstructor == null) {
                    localConstructor = MeetingSettings::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, VideoLayout::class.java, BackgroundTheme::class.java, MeetingOptions::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = localConstructor
                }

                // Arguments are the four values, the mask telling which of them to replace with
                // defaults, and null for the marker parameter.
                return localConstructor!!.newInstance(disableEntryExitTones, layout, backgroundTheme, meetingOptions, mask, null)
            }

            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null still clears its bit, so the parameter gets
                    // null rather than its default.
                    disableEntryExitTones = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    layout = this.nullableVideoLayoutAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    backgroundTheme = this.nullableBackgroundThemeAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    meetingOptions = this.nullableMeetingOptionsAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: MeetingSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("disableEntryExitTones")
            this.nullableBooleanAdapter.toJson(writer, value_.disableEntryExitTones)
            writer.name("layout")
            this.nullableVideoLayoutAdapter.toJson(writer, value_.layout)
            writer.name("backgroundTheme")
            this.nullableBackgroundThemeAdapter.toJson(writer, value_.backgroundTheme)
            writer.name("options")
            this.nullableMeetingOptionsAdapter.toJson(writer, value_.options)
            writer.endObject()
        }
    }
}
