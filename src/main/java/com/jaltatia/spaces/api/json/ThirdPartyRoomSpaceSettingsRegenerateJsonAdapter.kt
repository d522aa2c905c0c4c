/*
 * Reads and writes ThirdPartyRoomSpaceSettingsRegenerate JSON, passing each field to a child
 * adapter resolved once from Moshi. fromJson scans the object and keeps the last value seen for
 * each known key. It then checks the required fields and uses a mask to choose between the direct
 * constructor and a cached reflective one that applies confPin's default. toJson follows the key
 * order of the options table.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThirdPartyRoomSpaceSettingsRegenerateJsonAdapter(moshi: Moshi) :
    JsonAdapter<ThirdPartyRoomSpaceSettingsRegenerate>() {

    private val options: JsonReader.Options = JsonReader.Options.of("thirdPartyRoom", "mpaasSettings",
            "confPin")

    private val spaceSettingsThirdPartyRoomRegenerateAdapter: JsonAdapter<SpaceSettingsThirdPartyRoomRegenerate> = moshi
            .adapter(SpaceSettingsThirdPartyRoomRegenerate::class.java, emptySet(), "thirdPartyRoom")

    private val spaceMpaasSettingsAdapter: JsonAdapter<SpaceMpaasSettings> = moshi.adapter(SpaceMpaasSettings::class.java,
            emptySet(), "mpaasSettings")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "confPin")

    @Volatile
    private var constructorRef: Constructor<ThirdPartyRoomSpaceSettingsRegenerate>? = null

    /**
     * Capacity 59 is exact: 21 characters of prefix, 37 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(59) { append("GeneratedJsonAdapter(").
            append("ThirdPartyRoomSpaceSettingsRegenerate").append(')') }

    override fun fromJson(reader: JsonReader): ThirdPartyRoomSpaceSettingsRegenerate? {
        // Each set bit means "use the default" for that constructor parameter; only bit 2, for
        // confPin, is ever cleared.
        var mask0 = 0.inv()
        var thirdPartyRoom: SpaceSettingsThirdPartyRoomRegenerate? = null
        var mpaasSettings: SpaceMpaasSettings? = null
        var confPin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key costs one skipName and one skipValue, and nested objects or
                    // arrays are skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for this field fails with unexpectedNull naming the JSON path, while
                // a missing key fails later with missingProperty.
                0 -> thirdPartyRoom =
                        spaceSettingsThirdPartyRoomRegenerateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "thirdPartyRoom", "thirdPartyRoom", reader)
                1 -> mpaasSettings = spaceMpaasSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mpaasSettings",
                        "mpaasSettings", reader)
                2 -> {
                    confPin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // confPin ends up null whether the key is absent or null, since the class default is null;
        // the split only avoids reflection when confPin was sent.
        if (mask0 == 0x4.inv()) {
            return ThirdPartyRoomSpaceSettingsRegenerate(
                    thirdPartyRoom = thirdPartyRoom ?: throw Util.missingProperty("thirdPartyRoom",
                            "thirdPartyRoom", reader),
                    mpaasSettings = mpaasSettings ?: throw Util.missingProperty("mpaasSettings", "mpaasSettings", reader),
                    confPin = confPin
            )
        } else {
            // The lookup needs the exact defaults signature: the three parameter types, a
            // primitive int mask and the marker class; the result is kept in constructorRef for
            // later calls.
            val localConstructor: Constructor<ThirdPartyRoomSpaceSettingsRegenerate> = this.constructorRef
                    ?: ThirdPartyRoomSpaceSettingsRegenerate::class.java.getDeclaredConstructor(SpaceSettingsThirdPartyRoomRegenerate::class.java, SpaceMpaasSettings::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    thirdPartyRoom ?: throw Util.missingProperty("thirdPartyRoom", "thirdPartyRoom",
                            reader),
                    mpaasSettings ?: throw Util.missingProperty("mpaasSettings", "mpaasSettings", reader),
                    confPin,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThirdPartyRoomSpaceSettingsRegenerate?) {
        if (value_ == null) {
            // Null input is rejected here; wrapping the adapter with nullSafe() handles null
            // before this method is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thirdPartyRoom")
        spaceSettingsThirdPartyRoomRegenerateAdapter.toJson(writer, value_.thirdPartyRoom)
        writer.name("mpaasSettings")
        spaceMpaasSettingsAdapter.toJson(writer, value_.mpaasSettings)
        writer.name("confPin")
        // With Moshi's default writer settings, a null confPin drops the key rather than writing
        // null; serializeNulls keeps it.
        nullableStringAdapter.toJson(writer, value_.confPin)
        writer.endObject()
    }
}
