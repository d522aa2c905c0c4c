/*
 * Converts Participant to and from a JSON object with three string keys. It builds the instance
 * through Kotlin's default-argument constructor, so keys absent from the JSON get the declared
 * defaults rather than null. fromJson records which keys it saw in a bitmask, then finds that
 * constructor by reflection and caches it for later calls. toJson always writes all three keys.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("participantId", "remoteDisplayName", "remoteAddress")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "participantId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "remoteAddress")

    @Volatile
    private var constructorRef : Constructor<Participant>? = null

    /**
     * 33 is the exact length of the result: 21 characters of prefix, 11 of the type name and the
     * parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Participant").append(')')
    }

    override fun fromJson(reader: JsonReader): Participant {
        // Starts with every bit set, and each recognized key clears its own bit; a bit still set
        // makes the constructor use that parameter's default. Example: JSON with only
        // remoteAddress gives -1 and 0xfffffffb, which leaves bits 0 and 1 set, so both nullable
        // fields take their defaults.
        var mask0 = -1
        var participantId: String? = null
        var remoteDisplayName: String? = null
        var remoteAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is stored as null here and still clears the bit, so
                    // the default is not used.
                    participantId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    remoteDisplayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // remoteAddress is non-null, so an explicit null throws, while an absent key
                    // falls back to the declared default.
                    remoteAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "remoteAddress", "remoteAddress", reader)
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
        // The trailing null fills the marker parameter. Concurrent first calls may each run the
        // lookup, which only repeats the same reflection before the cache is set.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: Participant::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { constructorRef = it }
        return localConstructor.newInstance(participantId, remoteDisplayName, remoteAddress, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Participant?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        nullableStringAdapter.toJson(writer, value.participantId)
        writer.name("remoteDisplayName")
        nullableStringAdapter.toJson(writer, value.remoteDisplayName)
        writer.name("remoteAddress")
        stringAdapter.toJson(writer, value.remoteAddress)
        writer.endObject()
    }
}
