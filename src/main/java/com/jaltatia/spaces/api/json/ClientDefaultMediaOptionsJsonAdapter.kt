/*
 * Moshi adapter that converts a JSON object to ClientDefaultMediaOptions and back. fromJson reads
 * the one known key, skips every other key, and records in a bitmask whether that key appeared. If
 * it appeared, the primary constructor is called; otherwise a reflected constructor lets the class
 * apply its own default. The reflected constructor is looked up once and cached in a volatile
 * field shared across calls.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientDefaultMediaOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientDefaultMediaOptions>() {

    /**
     * selectName returns 0 for this key and -1 for any other key, which drives the when branches
     * below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("smartMeetingAudioParticipantsLimit")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "smartMeetingAudioParticipantsLimit")

    @Volatile
    private var constructorRef: Constructor<ClientDefaultMediaOptions>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ClientDefaultMediaOptions)"

    override fun fromJson(reader: JsonReader): ClientDefaultMediaOptions {
        var smartMeetingAudioParticipantsLimit = 0
        // Bit 0 stays set while the limit is missing, and a set bit tells the default-argument
        // constructor to use the default instead of the value passed.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    smartMeetingAudioParticipantsLimit =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "smartMeetingAudioParticipantsLimit",
                                "smartMeetingAudioParticipantsLimit",
                                reader
                            )

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 means only bit 0 was cleared, so the key was present and no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return ClientDefaultMediaOptions(smartMeetingAudioParticipantsLimit)
        }

        // Concurrent first calls may each do the lookup, and the last one to finish is stored.
        val localConstructor = constructorRef
            ?: ClientDefaultMediaOptions::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // For example, if the key is missing, mask0 is still -1, so the constructor ignores the 0
        // passed and applies the default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            smartMeetingAudioParticipantsLimit,
            mask0,
            null
        )
    }

    /**
     * The key is always written, even when it equals the default.
     */
    override fun toJson(writer: JsonWriter, value: ClientDefaultMediaOptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("smartMeetingAudioParticipantsLimit")
        intAdapter.toJson(writer, value.smartMeetingAudioParticipantsLimit)
        writer.endObject()
    }
}
