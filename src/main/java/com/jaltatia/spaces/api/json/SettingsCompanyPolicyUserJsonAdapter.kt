/*
 * Reads and writes SettingsCompanyPolicyUser as a JSON object with one optional nested object,
 * denyFeatures, and hands that object to the adapter Moshi supplies for
 * SettingsCompanyPolicyUserDenyFeatures. When the key is present, the user is built through the
 * primary constructor. When the key is missing, the mask stays at -1. The user is then built
 * through Kotlin's default-argument constructor, which is found by reflection once and cached, so
 * denyFeatures becomes a new default instance.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsCompanyPolicyUserJsonAdapter(moshi: Moshi) : JsonAdapter<SettingsCompanyPolicyUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("denyFeatures")
    private val settingsCompanyPolicyUserDenyFeaturesAdapter: JsonAdapter<SettingsCompanyPolicyUserDenyFeatures> =
        moshi.adapter(
            SettingsCompanyPolicyUserDenyFeatures::class.java,
            emptySet(),
            "denyFeatures"
        )

    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SettingsCompanyPolicyUser").append(')')
    }

    public override fun fromJson(reader: JsonReader): SettingsCompanyPolicyUser {
        var denyFeatures: SettingsCompanyPolicyUserDenyFeatures? = null
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here is an error rather than a request for the
                    // default, because only an absent key keeps bit 0 set.
                    denyFeatures = settingsCompanyPolicyUserDenyFeaturesAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                        "denyFeatures",
                        "denyFeatures",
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
        return if (mask0 == 0xfffffffe.toInt()) {
            SettingsCompanyPolicyUser(denyFeatures!!)
        } else {
            // The volatile cache lets later calls skip reflection; two threads racing here may
            // each look the constructor up, and whichever one stores last is kept.
            val localConstructor: Constructor<SettingsCompanyPolicyUser> = this.constructorRef ?:
            SettingsCompanyPolicyUser::class.java.getDeclaredConstructor(SettingsCompanyPolicyUserDenyFeatures::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
            }
            localConstructor.newInstance(denyFeatures, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: SettingsCompanyPolicyUser?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("denyFeatures")
        // denyFeatures is written unconditionally, even when it equals the default instance, so
        // the key appears in every serialized user.
        settingsCompanyPolicyUserDenyFeaturesAdapter.toJson(writer, `value`.denyFeatures)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<SettingsCompanyPolicyUser>? = null
}
