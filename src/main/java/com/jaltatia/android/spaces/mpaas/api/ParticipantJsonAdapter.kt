/*
 * Reads and writes Participant JSON. participantId and remoteDisplayName may be null or absent;
 * remoteAddress may be absent but not null. While reading, a bit mask records which keys appeared.
 * When all three appear, the plain constructor is called; otherwise a reflected defaults
 * constructor is looked up once, cached in constructorRef and given the mask, so Kotlin fills in
 * the omitted parameters. Writing names the three keys in declaration order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * @see Participant
 */
class ParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<Participant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("participantId",
            "remoteDisplayName", "remoteAddress")
    /**
     * One nullable adapter serves both participantId and remoteDisplayName, so JSON null is
     * accepted for either.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "participantId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "remoteAddress")

    /**
     * Volatile makes a constructor stored by one thread visible to the others; two threads may
     * still both look it up before either one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Participant>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Participant {
        var participantId: String? = null
        var remoteDisplayName: String? = null
        var remoteAddress: String? = null
        // -1 has every bit set, meaning every parameter takes its default until its key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    participantId = nullableStringAdapter.fromJson(reader)
                    // mask tracks which properties have been read; each read property clears its own bit.
                    mask = mask and (0x1.inv())
                }
                1 -> {
                    remoteDisplayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x2.inv())
                }
                2 -> {
                    remoteAddress = stringAdapter.fromJson(reader)
                    // Unlike the other two fields, a JSON null for remoteAddress throws instead of
                    // being stored.
                    if (remoteAddress == null) {
                        throw Util.unexpectedNull("remoteAddress", "remoteAddress", reader)
                    }
                    mask = mask and (0x4.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x1, 0x2 and 0x4 cleared is -8. For example, JSON with only participantId
        // gives -2 and takes the else branch.
        if (mask == -8) {

            // All three property bits are cleared, so every property was read
            // and the plain constructor can be used.

            return Participant(
                    participantId,
                    remoteDisplayName,
                    remoteAddress!!
            )
        } else {

            // Some properties are missing; the synthetic defaults constructor fills them in.
            @Suppress("UnnecessaryVariable")
            var localConstructor: Constructor<Participant>? = constructorRef
            if (localConstructor == null) {
                localConstructor = Participant::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,

                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }

            // Set bits in mask tell the constructor which arguments to replace. With mask -2,
            // remoteDisplayName becomes null and remoteAddress becomes "" despite the null passed
            // in, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    participantId,
                    remoteDisplayName,
                    remoteAddress,
                    mask,
                    null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Participant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        nullableStringAdapter.toJson(writer, value_.participantId)
        writer.name("remoteDisplayName")
        nullableStringAdapter.toJson(writer, value_.remoteDisplayName)
        writer.name("remoteAddress")
        stringAdapter.toJson(writer, value_.remoteAddress)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(Participant)") }
}
