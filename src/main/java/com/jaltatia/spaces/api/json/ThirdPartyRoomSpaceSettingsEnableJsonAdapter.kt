/*
 * Converts between JSON objects and ThirdPartyRoomSpaceSettingsEnable values. fromJson reads the
 * object in one pass, matches each key against the options table and hands its value to a child
 * adapter taken from Moshi at construction. A bit mask records whether confPin was seen. After the
 * loop it checks the two required fields, and the mask decides between the plain constructor and a
 * cached reflective defaults constructor. toJson writes the same three keys in the same order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdPartyRoomSpaceSettingsEnableJsonAdapter(moshi: Moshi) : JsonAdapter<ThirdPartyRoomSpaceSettingsEnable>() {

    /**
     * The order of names here fixes the indexes that selectName returns, so the when branches 0, 1
     * and 2 in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("thirdPartyRoom", "mpaasSettings",
            "confPin")

    private val spaceSettingsThirdPartyRoomEnableAdapter: JsonAdapter<SpaceSettingsThirdPartyRoomEnable> = moshi
            .adapter(SpaceSettingsThirdPartyRoomEnable::class.java, emptySet(), "thirdPartyRoom")

    private val spaceMpaasSettingsAdapter: JsonAdapter<SpaceMpaasSettings> = moshi.adapter(SpaceMpaasSettings::class.java,
            emptySet(), "mpaasSettings")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "confPin")

    /**
     * Caches the defaults constructor; if two threads make the first call at once, each may look
     * it up, and the later write replaces an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<ThirdPartyRoomSpaceSettingsEnable>? = null

    /**
     * Capacity 55 is the exact length: 21 characters of prefix, 33 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(").
            append("ThirdPartyRoomSpaceSettingsEnable").append(')') }

    override fun fromJson(reader: JsonReader): ThirdPartyRoomSpaceSettingsEnable? {
        // All bits start set (-1); clearing bit 2 (0x4) marks confPin, the third constructor
        // parameter, as supplied by the JSON.
        var mask0 = 0.inv()
        var thirdPartyRoom: SpaceSettingsThirdPartyRoomEnable? = null
        var mpaasSettings: SpaceMpaasSettings? = null
        var confPin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here at once, while an absent key is only reported
                // after the loop; a repeated key overwrites the earlier value.
                0 -> thirdPartyRoom = spaceSettingsThirdPartyRoomEnableAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("thirdPartyRoom", "thirdPartyRoom", reader)
                1 -> mpaasSettings = spaceMpaasSettingsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mpaasSettings", "mpaasSettings", reader)
                2 -> {
                    // A JSON null is accepted and still clears the bit, so null is passed as given
                    // rather than replaced by the class default.
                    confPin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // With confPin present, mask0 is -1 with bit 2 cleared, which equals 0x4.inv(), so the
        // plain constructor runs; without confPin, mask0 stays -1 and the defaults path is taken.
        if (mask0 == 0x4.inv()) {
            return ThirdPartyRoomSpaceSettingsEnable(
                    thirdPartyRoom = thirdPartyRoom ?: throw Util.missingProperty("thirdPartyRoom",
                            "thirdPartyRoom", reader),
                    mpaasSettings = mpaasSettings ?: throw Util.missingProperty("mpaasSettings", "mpaasSettings", reader),
                    confPin = confPin
            )
        } else {
            // Kotlin's defaults constructor takes the real arguments plus an int mask and a
            // marker; bit 2 still set tells it to use confPin's declared default instead of the
            // null passed.
            val localConstructor: Constructor<ThirdPartyRoomSpaceSettingsEnable> = this.constructorRef
                    ?: ThirdPartyRoomSpaceSettingsEnable::class.java.getDeclaredConstructor(SpaceSettingsThirdPartyRoomEnable::class.java, SpaceMpaasSettings::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    thirdPartyRoom ?: throw Util.missingProperty("thirdPartyRoom", "thirdPartyRoom",
                            reader),
                    mpaasSettings ?: throw Util.missingProperty("mpaasSettings", "mpaasSettings", reader),
                    confPin,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThirdPartyRoomSpaceSettingsEnable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thirdPartyRoom")
        spaceSettingsThirdPartyRoomEnableAdapter.toJson(writer, value_.thirdPartyRoom)
        writer.name("mpaasSettings")
        spaceMpaasSettingsAdapter.toJson(writer, value_.mpaasSettings)
        writer.name("confPin")
        nullableStringAdapter.toJson(writer, value_.confPin)
        writer.endObject()
    }
}
