/*
 * Converts SpaceCompanyPolicy to and from a JSON object whose only recognised key is
 * "denyFeatures", and hands the value itself to a nested Moshi adapter. fromJson records in a
 * bitmask whether that key appeared. When it did, it calls the constructor directly. When it
 * didn't, it calls the class's defaults-aware constructor through reflection and keeps that
 * constructor in a shared field, so the lookup runs at most once per adapter in the normal case.
 * toJson always writes the key.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceCompanyPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceCompanyPolicy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("denyFeatures")

    private val nullableCompanyPolicyDenyFeaturesAdapter: JsonAdapter<CompanyPolicyDenyFeatures?> =
            moshi.adapter(CompanyPolicyDenyFeatures::class.java, emptySet(), "denyFeatures")

    @Volatile
    private var constructorRef: Constructor<SpaceCompanyPolicy>? = null

    @Suppress("RedundantNullableReturnType")
    override fun fromJson(reader: JsonReader): SpaceCompanyPolicy? {
        var denyFeatures: CompanyPolicyDenyFeatures? = null
        // Bit 0 set means denyFeatures was absent and its declared default should apply, so -1
        // starts with every property treated as missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    denyFeatures = nullableCompanyPolicyDenyFeaturesAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2 (0xfffffffe), which is what the check below
                    // tests; an explicit JSON null also clears it.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // payload are ignored instead of breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used directly
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SpaceCompanyPolicy(
                denyFeatures
            )
        } else {
            // The looked-up constructor takes the field value, the int mask and a marker; it is
            // resolved on first need and stored for later calls.
            val localConstructor: Constructor<SpaceCompanyPolicy> = this.constructorRef ?:
                    SpaceCompanyPolicy::class.java.getDeclaredConstructor(CompanyPolicyDenyFeatures::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // With bit 0 still set, the constructor applies the default for denyFeatures and
            // ignores the null passed here.
            return localConstructor.newInstance(
                denyFeatures,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCompanyPolicy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("denyFeatures")
        // The key is written even when denyFeatures is null, and the nested adapter decides how
        // that value is output.
        nullableCompanyPolicyDenyFeaturesAdapter.toJson(writer, value_.denyFeatures)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("SpaceCompanyPolicy").append(')')
    }
}
