/*
 * Converts UrlEntry to and from a JSON object with keys href and method, either of which may be
 * missing and then falls back to the data class default. A bit mask records which keys were read.
 * When both were read, the primary constructor is called directly. Otherwise a reflectively
 * located constructor receives the mask, so Kotlin fills in the defaults for the rest.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlEntryJsonAdapter(moshi: Moshi) : JsonAdapter<UrlEntry>() {
    private val options: JsonReader.Options = JsonReader.Options.of("href", "method")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "href")

    /**
     * Accepts JSON null for method, unlike stringAdapter, which is used for href and rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "method")

    /**
     * Looked up on first need and then reused; Volatile makes the stored reference visible to
     * other threads sharing this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<UrlEntry>? = null

    override fun fromJson(reader: JsonReader): UrlEntry {
        var href: String? = null
        var method: String? = null
        // All bits start set, meaning every parameter still takes its default; bit 0 stands for
        // href and bit 1 for method.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    href = stringAdapter.fromJson(reader)
                    if (href == null) {
                        throw Util.unexpectedNull("href", "href", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    // An explicit null still clears bit 1, so null is passed as a real value
                    // rather than as a default; both happen to be null here.
                    method = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Matches only when bits 0 and 1 are both cleared. For example, reading only href gives -1
        // and not 1 = 0xfffffffe, which fails this test and takes the reflective path with method
        // defaulted.
        if (mask == 0xfffffffc.toInt()) {
            return UrlEntry(
                href = href!!,
                method = method
            )
        }
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef ?:
            UrlEntry::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // When href was absent, null is passed for it but bit 0 is still set, so the constructor
        // substitutes the empty-string default.
        return constructorRef.newInstance(href, method, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: UrlEntry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value_.href)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UrlEntry)"
}
