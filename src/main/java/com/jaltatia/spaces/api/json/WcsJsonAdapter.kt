/*
 * Moshi adapter for Wcs that writes an object holding only identity and reads it back, skipping
 * any other keys. Each identity value goes through the registered String adapter. A mask records
 * whether identity appeared. If it did not, the object is made through the synthetic defaults
 * constructor, which is found by reflection once and cached, so Wcs's own default for identity is
 * used.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.Wcs
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused", "UNNECESSARY_NOT_NULL_ASSERTION") // generated adapter
internal class WcsJsonAdapter(moshi: Moshi) : JsonAdapter<Wcs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identity")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "identity")

    @Volatile
    private var constructorRef: Constructor<Wcs>? = null

    override fun toJson(writer: JsonWriter, value: Wcs?): Unit = with(writer) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("identity")
        nullableStringAdapter.toJson(this, value.identity)

        endObject()
    }

    /**
     * Never returns null itself; a JSON null for the whole object fails at beginObject.
     */
    override fun fromJson(reader: JsonReader): Wcs = with(reader) {
        var identity: String? = null
        // A bit still set marks a field missing from the JSON, whose default then applies
        var mask = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    identity = nullableStringAdapter.fromJson(this)
                    // Even an explicit null counts as present and bypasses the default.
                    mask = mask and 1.inv()
                }
                -1 -> {
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()

        // -2 is -1 with bit 0 cleared, which means identity was in the JSON.
        if (mask == -2) {
            Wcs(identity = identity)
        } else {
            val localConstructor = constructorRef
                ?: Wcs::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // A mask of -1 tells the constructor to ignore the null passed here and apply the
            // default.
            localConstructor.newInstance(identity, mask, null)
        }
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Wcs").append(')')
    }

}
