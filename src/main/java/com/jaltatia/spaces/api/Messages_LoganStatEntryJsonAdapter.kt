/*
 * Converts Messages.LoganStatEntry to and from JSON with two integer fields, total and pending,
 * which share one Int adapter. Unlike in Messages, either key may be missing. fromJson records
 * which keys it saw in a bit mask and passes that mask to the class's defaults constructor, which
 * it finds by reflection once and then caches.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Messages_LoganStatEntryJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Messages.LoganStatEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "pending")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "total")

    /**
     * Cache for the reflective constructor, filled lazily; if two threads race, both look it up,
     * and the later write stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Messages.LoganStatEntry>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Messages.LoganStatEntry"})"
    override fun fromJson(reader: JsonReader): Messages.LoganStatEntry {
        var total: Int = 0
        var pending: Int = 0
        // Every bit starts set, meaning every parameter takes its default; reading total clears
        // bit 0 and reading pending clears bit 1. With only pending present, the mask ends as
        // 0xfffffffd, so total keeps its declared default and the local 0 is ignored.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    pending = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pending", "pending", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent properties keep their declared defaults through the synthetic defaults constructor.
        val localConstructor: Constructor<Messages.LoganStatEntry> = this.constructorRef ?:
                Messages.LoganStatEntry::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                total,
                pending,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Messages.LoganStatEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("pending")
        intAdapter.toJson(writer, value.pending)
        writer.endObject()
    }
}
