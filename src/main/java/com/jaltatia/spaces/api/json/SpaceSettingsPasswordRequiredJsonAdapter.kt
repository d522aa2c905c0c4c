/*
 * Converts SpaceSettingsPasswordRequired to and from a JSON object with the optional keys
 * allGuests and phoneGuests. fromJson records each key it meets as a cleared bit in mask0. If both
 * keys appeared, it calls the primary constructor. Otherwise it calls a cached reflective
 * constructor that takes defaults for the keys that were absent. toJson always writes both keys,
 * whether their values are null or not.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceSettingsPasswordRequiredJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsPasswordRequired>() {
    /**
     * selectName returns 0 for allGuests and 1 for phoneGuests, which matches the when branches
     * below, so the order here must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allGuests", "phoneGuests")

    /**
     * The boxed Boolean type lets an explicit JSON null through as null instead of rejecting it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allGuests")

    /**
     * fromJson fills this after the first reflective lookup, and later reads reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<SpaceSettingsPasswordRequired>? = null

    /**
     * Capacity 51 is the exact length: 21 prefix characters, 29 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("SpaceSettingsPasswordRequired").append(')')
        }

    override fun fromJson(reader: JsonReader): SpaceSettingsPasswordRequired? {
        var allGuests: Boolean? = null
        var phoneGuests: Boolean? = null
        // All bits start set, and each key that is seen clears its own bit, so any bit still set
        // tells the defaults constructor to use that parameter's default.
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
                    allGuests = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    phoneGuests = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared; for example, input with only allGuests
        // leaves 0xFFFFFFFE and takes the reflective branch.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return SpaceSettingsPasswordRequired(
                allGuests = allGuests,
                phoneGuests = phoneGuests
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<SpaceSettingsPasswordRequired> = this.constructorRef ?:
                SpaceSettingsPasswordRequired::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(allGuests, phoneGuests, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceSettingsPasswordRequired?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allGuests")
        nullableBooleanAdapter.toJson(writer, value_.allGuests)
        writer.name("phoneGuests")
        nullableBooleanAdapter.toJson(writer, value_.phoneGuests)
        writer.endObject()
    }
}
