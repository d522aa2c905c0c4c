/*
 * Converts UrlEntry to and from JSON with the keys href and method, filling absent keys from
 * UrlEntry's declared defaults. While reading, a bit mask records which keys were present. The
 * object is then built through a reflected constructor that takes both values, the mask and a
 * marker, and uses the default for each property whose bit is still set. toJson writes both keys
 * every time, with method possibly written as null.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UrlEntryJsonAdapter(moshi: Moshi) : JsonAdapter<UrlEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "href")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "method")

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UrlEntry").append(')') }

    public override fun fromJson(reader: JsonReader): UrlEntry {
        var href: String? = null
        var method: String? = null
        reader.beginObject()
        // A cleared bit marks a property that was read; set bits make the constructor use defaults.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    href = this.stringAdapter.fromJson(reader)
                    if (href == null) {
                        throw Util.unexpectedNull("href", "href", reader)
                    }
                    // Example: an object with only href leaves mask0 = -1 and ~1, which is
                    // 0xFFFFFFFE. Bit 1 stays set, so method falls back to its default while href
                    // comes from the JSON.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null is allowed here and still clears the bit, so the explicit null
                    // is used instead of the default.
                    method = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor lookup runs once and is then reused from constructorRef. href may still
        // be null here, which is accepted because its set bit selects the default.
        val constructor: Constructor<UrlEntry> = this.constructorRef
            ?: UrlEntry::class.java.getDeclaredConstructor(String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return constructor.newInstance(href, method, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: UrlEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        this.stringAdapter.toJson(writer, value.href)
        writer.name("method")
        this.nullableStringAdapter.toJson(writer, value.method)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<UrlEntry>? = null
}
