/*
 * Converts a Participant to and from a JSON object keyed picture_url, displayname, username and
 * type. fromJson reads the keys in any order into locals and records in a bit mask which
 * defaultable properties appeared. It then builds the object through a reflectively found
 * constructor, cached after first use, which fills in defaults for bits still set. A missing
 * username is the only absent key that throws. toJson writes all four keys in a fixed order, and
 * one string adapter serves every property.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParticipantJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Participant>() {
    /**
     * selectName returns the index into this list, so the when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("picture_url", "displayname",
            "username", "type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "pictureUrl")

    override fun toString(): String = "GeneratedJsonAdapter(Participant)"

    /**
     * Set on the first fromJson call; volatile so other threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Participant>? = null

    override fun fromJson(reader: JsonReader): Participant {
        var pictureUrl: String? = null
        var displayName: String? = null
        var username: String? = null
        var type: String? = null
        // Each optional property that was read clears its bit; set bits select the constructor default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, not rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl",
                            "picture_url", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
                            "displayname", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // No mask bit here; a missing username is caught when the constructor
                    // arguments are built.
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    // Bit 3 because bits follow constructor parameter order and username holds
                    // position 2; reading only username and type leaves mask0 at 0xfffffff7, so
                    // pictureUrl and displayName get defaults.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Arguments are the four values, the mask and a marker slot passed as null.
        val localConstructor = constructorRef ?:
                Participant::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
        return localConstructor.newInstance(
                pictureUrl,
                displayName,
                username ?: throw Util.missingProperty("username", "username", reader),
                type,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Participant?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("picture_url")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("displayname")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
