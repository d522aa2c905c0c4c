/*
 * Converts Wcs objects to and from a JSON object with a single optional identity key. Reading
 * records in a one-bit mask whether identity appeared and then invokes the cached Kotlin defaults
 * constructor, so a missing key yields the default null. Writing always emits the identity name.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * A {link JsonAdapter JsonAdapter} that serializes a [Wcs] with the names of the
 * fields/properties exactly as they appear in the JSON.
 */
@Suppress("ArrayInDataClass", "SpellCheckingInspection")
class WcsJsonAdapter(moshi: Moshi) : JsonAdapter<Wcs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("identity")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "identity"
    )

    @Volatile
    private var constructorRef: Constructor<Wcs>? = null

    /**
     * Capacity 25 is the exact length of GeneratedJsonAdapter(Wcs).
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Wcs").append(')')
    }

    override fun fromJson(reader: JsonReader): Wcs {
        var identity: String? = null
        // All bits start set, meaning every parameter takes its default until it is read.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    identity = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, the only parameter; for {"identity":"x"} the mask becomes -2
                    // (0xFFFFFFFE).
                    mask = mask and 4294967294L.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys, even with nested objects, are consumed whole so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var constructor = constructorRef
        if (constructor == null) {
            constructor = Wcs::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = constructor
        }

        // The trailing null fills the marker parameter of the defaults constructor.
        val result = constructor.newInstance(identity, mask, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: Wcs?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("identity")
        nullableStringAdapter.toJson(writer, value.identity)
        writer.endObject()
    }
}
