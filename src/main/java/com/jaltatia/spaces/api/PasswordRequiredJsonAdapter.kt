/*
 * Reads and writes PasswordRequired as a JSON object with keys allGuests and phoneGuest. fromJson
 * tracks which keys appeared in a two-bit mask and passes it to a reflectively found, cached
 * constructor. An absent key therefore gets the class default of false, while an explicit JSON
 * null throws. toJson always writes both keys.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasswordRequiredJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PasswordRequired>() {
    /**
     * selectName returns the index into this list, which the when branches match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("allGuests", "phoneGuest")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "allGuests")

    override fun toString(): String = "GeneratedJsonAdapter(PasswordRequired)"

    @Volatile
    private var constructorRef: Constructor<PasswordRequired>? = null

    override fun fromJson(reader: JsonReader): PasswordRequired {
        // Placeholders only: for an absent key, the set mask bit makes the constructor apply its
        // own default.
        var allGuests = false
        var phoneGuest = false
        // Each property that was read clears its bit; set bits select the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than meaning false.
                    allGuests = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allGuests",
                            "allGuests", reader)
                    // With only allGuests present, mask0 ends as 0xfffffffe; bit 1 stays set, so
                    // phoneGuest takes its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    phoneGuest = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneGuest",
                            "phoneGuest", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Found once by reflection, then reused from the volatile field.
        val localConstructor = constructorRef ?:
                PasswordRequired::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        return localConstructor.newInstance(
                allGuests,
                phoneGuest,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: PasswordRequired?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allGuests")
        booleanAdapter.toJson(writer, value.allGuests)
        writer.name("phoneGuest")
        booleanAdapter.toJson(writer, value.phoneGuest)
        writer.endObject()
    }
}
