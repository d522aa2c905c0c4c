/*
 * Moshi adapter for Statistics.LoganStatEntry, holding the ints total and pending. Both keys are
 * optional. A bitmask tracks which keys appeared. The object is then built through Kotlin's
 * synthetic default-arguments constructor, found by reflection, so absent keys get the class's
 * declared defaults.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Statistics_LoganStatEntryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Statistics.LoganStatEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "pending")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "total")

    /**
     * The reflective lookup happens on the first parse and is cached here; if two threads race,
     * both do the same lookup, which does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<Statistics.LoganStatEntry>? = null

    override fun toString(): String = StringBuilder(47)
            .append("GeneratedJsonAdapter(").append("Statistics.LoganStatEntry").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Statistics.LoganStatEntry {
        // The 0 is only a placeholder so the constructor has a value to receive; when the mask bit
        // stays set, the default replaces it.
        var total: Int? = 0
        var pending: Int? = 0
        // -1 sets every bit, which means every parameter uses its default until its key is seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    // Clears bit 0 so total is taken from JSON. Example: with only total present,
                    // mask0 is -1 & 0xfffffffe = -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pending = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending",
                            "pending", reader)
                    // Clears bit 1. With only pending present, mask0 = -3 (binary ...11101), so
                    // bit 0 still makes total fall back to its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Statistics.LoganStatEntry> = this.constructorRef ?:
                Statistics.LoganStatEntry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the DEFAULT_CONSTRUCTOR_MARKER slot that tells this constructor
        // apart from the public one.
        return localConstructor.newInstance(total, pending, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Statistics.LoganStatEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("pending")
        intAdapter.toJson(writer, value.pending)
        writer.endObject()
    }
}
