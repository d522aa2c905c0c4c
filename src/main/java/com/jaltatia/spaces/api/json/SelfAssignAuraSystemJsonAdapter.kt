/*
 * Converts SelfAssignAuraSystem to and from a JSON object of three strings, with id stored under
 * "_id". While reading, a bit mask records which fields appeared. When all three are present, the
 * data class constructor is called directly. Otherwise a reflective constructor that takes the
 * mask fills in the declared defaults for the absent fields, and that constructor is cached in a
 * volatile field once it has been looked up.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SelfAssignAuraSystemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfAssignAuraSystem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "auraSystemId",
        "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<SelfAssignAuraSystem>? = null

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("SelfAssignAuraSystem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SelfAssignAuraSystem {
        var id: String? = null
        var auraSystemId: String? = null
        var name: String? = null
        // All bits start set; bit 0 is cleared for id, bit 1 for auraSystemId and bit 2 for name.
        // For example, reading only "_id" leaves 0xfffffffe.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    auraSystemId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("auraSystemId", "auraSystemId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality with 0xfffffff8 means all three low bits were cleared, so every local is
        // non-null and the !! calls cannot fail.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters are present
            SelfAssignAuraSystem(
                id = id!!,
                auraSystemId = auraSystemId!!,
                name = name!!
            )
        } else {
            // Here some bits are still set, and those set bits tell the constructor which
            // parameters get their defaults; the trailing null argument fills the
            // DEFAULT_CONSTRUCTOR_MARKER slot.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<SelfAssignAuraSystem> = this.constructorRef ?:
            SelfAssignAuraSystem::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                auraSystemId,
                name,
                mask0,
                null
            )
        }
    }

    /**
     * All three properties are non-null, so every key is always written, including empty strings
     * left from defaults.
     */
    override fun toJson(writer: JsonWriter, value: SelfAssignAuraSystem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("auraSystemId")
        stringAdapter.toJson(writer, value.auraSystemId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
