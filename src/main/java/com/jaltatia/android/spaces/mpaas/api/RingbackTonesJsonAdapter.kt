/*
 * Converts RingbackTones to and from a JSON object with the keys fastBusy, intercept, reorder and
 * ringback, passing each value to one shared UrlEntry adapter. fromJson records in a bitmask which
 * keys appeared. If all four keys were read, it calls the primary constructor. Otherwise it calls
 * a reflected default-argument constructor, so absent fields keep their defaults. toJson writes
 * all four keys in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RingbackTonesJsonAdapter(moshi: Moshi) : JsonAdapter<RingbackTones>() {

    /**
     * The order of these keys fixes the indices that selectName returns, and the when branches
     * below match those indices.
     */
    private val options = JsonReader.Options.of(
        "fastBusy",
        "intercept",
        "reorder",
        "ringback"
    )


    private val urlEntryAdapter = moshi.adapter<UrlEntry>(
        UrlEntry::class.java,
        emptySet(), "fastBusy"
    )


    /**
     * The constructor is looked up on first need and then cached; a race between threads only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRefOrNull: Constructor<RingbackTones>? = null

    override fun fromJson(reader: JsonReader): RingbackTones {
        var fastBusy: UrlEntry? = null
        var intercept: UrlEntry? = null
        var reorder: UrlEntry? = null
        var ringback: UrlEntry? = null
        // Every bit starts set, and reading key i clears bit i, so a bit left set marks a field
        // that should take its default.
        var mask = -1


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of falling back to the default; a repeated
                    // key overwrites the earlier value.
                    fastBusy = urlEntryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fastBusy", "fastBusy", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    intercept = urlEntryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("intercept", "intercept", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    reorder = urlEntryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("reorder", "reorder", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    ringback = urlEntryAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ringback", "ringback", reader)
                    mask = mask and 0x00000008.inv()
                }
                -1 -> {

                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals ~0xF only when all four bits were cleared, so every field was read and
        // the casts cannot fail.
        return if (mask == 0x0000000f.inv()
        ) {
            @Suppress("UNCHECKED_CAST")
            RingbackTones(
                fastBusy = fastBusy as UrlEntry,
                intercept = intercept as UrlEntry,
                reorder = reorder as UrlEntry,
                ringback = ringback as UrlEntry
            )
        } else {

            // Kotlin's default-argument constructor takes the four values plus the mask and a
            // marker. If only fastBusy and ringback are present, the mask is ~0x9, so intercept
            // and reorder get empty UrlEntry defaults.
            val localConstructor: Constructor<RingbackTones> =
                constructorRefOrNull
                    ?: RingbackTones::class.java.getDeclaredConstructor(
                        UrlEntry::class.java,
                        UrlEntry::class.java,
                        UrlEntry::class.java,
                        UrlEntry::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRefOrNull = it }
            localConstructor.newInstance(
                fastBusy,
                intercept,
                reorder,
                ringback,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RingbackTones?) {
        // A null value is rejected; to write null, callers must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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

    /**
     * The capacity of 35 is the exact length: 21 characters for the prefix, 13 for the name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RingbackTones").append(')')
    }
}
