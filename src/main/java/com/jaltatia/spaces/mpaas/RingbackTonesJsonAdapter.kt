/*
 * Converts RingbackTones to and from a JSON object with four UrlEntry keys, all handled by one
 * UrlEntry adapter from Moshi. While reading, each recognized key clears a bit in a mask. The mask
 * goes to Kotlin's default-argument constructor, which is found by reflection once and then
 * cached, so missing tones become default entries. Unknown keys are skipped and explicit nulls
 * throw. Writing always emits all four keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RingbackTonesJsonAdapter(moshi: Moshi) : JsonAdapter<RingbackTones>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("fastBusy", "intercept", "reorder", "ringback")

    private val urlEntryAdapter: JsonAdapter<UrlEntry> = moshi.adapter(UrlEntry::class.java,
        emptySet(), "fastBusy")

    @Volatile
    private var constructorRef : Constructor<RingbackTones>? = null

    /**
     * 35 is the exact length of the result: 21 characters of prefix, 13 of the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RingbackTones").append(')')
    }

    override fun fromJson(reader: JsonReader): RingbackTones {
        // Bit 0 is fastBusy, bit 1 intercept, bit 2 reorder and bit 3 ringback, and a bit left set
        // selects the default. Example: JSON with only ringback ends at 0xfffffff7, so the other
        // three use UrlEntry().
        var mask0 = -1
        var fastBusy: UrlEntry? = null
        var intercept: UrlEntry? = null
        var reorder: UrlEntry? = null
        var ringback: UrlEntry? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key given twice is read twice, and the later value replaces the earlier
                    // one; clearing the bit again changes nothing.
                    fastBusy = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "fastBusy", "fastBusy", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    intercept = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "intercept", "intercept", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    reorder = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "reorder", "reorder", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    ringback = urlEntryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ringback", "ringback", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The parameter types must match the constructor's order: four entries, then the Int mask,
        // then the marker type. The marker argument is passed as null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: RingbackTones::class.java.getDeclaredConstructor(
                UrlEntry::class.java , UrlEntry::class.java,UrlEntry::class.java,UrlEntry::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)!!
                .also { constructorRef = it }

        return localConstructor.newInstance(fastBusy, intercept, reorder, ringback, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: RingbackTones?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fastBusy")
        urlEntryAdapter.toJson(writer, value.fastBusy)
        writer.name("intercept")
        urlEntryAdapter.toJson(writer, value.intercept)
        writer.name("reorder")
        urlEntryAdapter.toJson(writer, value.reorder)
        writer.name("ringback")
        urlEntryAdapter.toJson(writer, value.ringback)
        writer.endObject()
    }
}
