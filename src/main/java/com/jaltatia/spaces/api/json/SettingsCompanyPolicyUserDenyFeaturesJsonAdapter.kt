/*
 * Reads and writes SettingsCompanyPolicyUserDenyFeatures as a JSON object whose only field,
 * attachment, is an optional boolean that defaults to false. fromJson records in a bit mask
 * whether attachment appeared. If it did, fromJson calls the primary constructor. Otherwise it
 * finds Kotlin's default-argument constructor by reflection, caches it, and passes it the mask so
 * the declared default is applied.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsCompanyPolicyUserDenyFeaturesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SettingsCompanyPolicyUserDenyFeatures>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attachment")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "attachment"
    )

    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("SettingsCompanyPolicyUserDenyFeatures").append(')')
    }

    public override fun fromJson(reader: JsonReader): SettingsCompanyPolicyUserDenyFeatures {
        var attachment: Boolean? = false
        reader.beginObject()
        // The mask starts with all bits set (-1), meaning every parameter still takes its default;
        // reading attachment clears bit 0.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attachment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attachment",
                        "attachment",
                        reader
                    )
                    // Clear bit 0: the field was present
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 (0xfffffffe) means bit 0 was cleared, so attachment came from the JSON and
        // the non-null assertion cannot fail; if the key never appeared, mask0 stays -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            SettingsCompanyPolicyUserDenyFeatures(attachment!!)
        } else {
            val localConstructor: Constructor<SettingsCompanyPolicyUserDenyFeatures> = this.constructorRef ?:
            SettingsCompanyPolicyUserDenyFeatures::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            // With bit 0 set, the default-argument constructor ignores the placeholder false and
            // uses the declared default; the trailing null fills the marker parameter.
            localConstructor.newInstance(attachment, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: SettingsCompanyPolicyUserDenyFeatures?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachment")
        booleanAdapter.toJson(writer, `value`.attachment)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SettingsCompanyPolicyUserDenyFeatures>? = null
}
