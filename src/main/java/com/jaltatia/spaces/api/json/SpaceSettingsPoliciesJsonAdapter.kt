/*
 * Converts SpaceSettingsPolicies to and from a JSON object with one key, denyFeatures. fromJson
 * rejects an explicit null for that key but allows the key to be absent. In that case it goes
 * through a cached reflective constructor so that the DenyFeatures() default applies. toJson
 * always writes the key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceSettingsPoliciesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsPolicies>() {
    private val options: JsonReader.Options = JsonReader.Options.of("denyFeatures")

    private val denyFeaturesAdapter: JsonAdapter<DenyFeatures> =
        moshi.adapter(DenyFeatures::class.java, emptySet(), "denyFeatures")

    @Volatile
    private var constructorRef: Constructor<SpaceSettingsPolicies>? = null

    /**
     * Capacity 43 is the exact length: 21 prefix characters, 21 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("SpaceSettingsPolicies").append(')')
        }

    override fun fromJson(reader: JsonReader): SpaceSettingsPolicies? {
        var denyFeatures: DenyFeatures? = null
        // Bit 0 is cleared only when denyFeatures is read, so an object without that key leaves
        // mask0 at -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    denyFeatures = denyFeaturesAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("denyFeatures", "denyFeatures", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // This is equal only when bit 0 was cleared, which also means denyFeatures was given a
        // non-null value, so the cast below holds.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return SpaceSettingsPolicies(
                denyFeatures = denyFeatures as DenyFeatures
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SpaceSettingsPolicies> = this.constructorRef ?:
                SpaceSettingsPolicies::class.java.getDeclaredConstructor(DenyFeatures::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // denyFeatures is null here, and the set bit 0 in mask0 makes the constructor use
            // DenyFeatures() instead.
            return localConstructor.newInstance(denyFeatures, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceSettingsPolicies?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("denyFeatures")
        denyFeaturesAdapter.toJson(writer, value_.denyFeatures)
        writer.endObject()
    }
}
