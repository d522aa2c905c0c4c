/*
 * Converts MediaSessionData to and from a JSON object with eight keys. fromJson reads keys in any
 * order, skips unknown ones, and clears one bit in a mask for each key it sees. The synthetic
 * defaults constructor then uses parsed values only for keys that appeared and the data class
 * defaults for the rest. connected, phone, screenshare and isCollabOnly reject explicit nulls,
 * while the other four accept them. The constructor is looked up reflectively once and cached in a
 * volatile field, and toJson writes every key in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

@Suppress("PublicApiImplicitType")

class MediaSessionDataJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSessionData>() {
    /**
     * The index of each key here equals its bit in mask0 and its position in the constructor, from
     * audio at 0 to joinTime at 7.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("audio", "video", "connected", "phone", "screenshare",
        "isCollabOnly", "mdsrvSessionId", "joinTime")

    /**
     * Uses the boxed Boolean type so that audio and video can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "audio")

    /**
     * Uses the primitive boolean type for the four non-null flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "connected")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "mdsrvSessionId")

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
            moshi.adapter(Instant::class.java, emptySet(), "joinTime")

    @Volatile
    private var constructorRef: Constructor<MediaSessionData>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("MediaSessionData").append(')')
    }

    override fun fromJson(reader: JsonReader): MediaSessionData {
        var audio: Boolean? = null
        var video: Boolean? = null
        // These false starting values are placeholders; if a key is absent its mask bit stays set
        // and the constructor uses its own default instead.
        var connected: Boolean? = false
        var phone: Boolean? = false
        var screenshare: Boolean? = false
        var isCollabOnly: Boolean? = false
        var mdsrvSessionId: String? = null
        var joinTime: Instant? = null
        // Worked case: for {"audio":true,"joinTime":...} bits 0 and 7 are cleared, giving
        // 0xffffff7e, so the other six properties take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    audio = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is an explicit null, so a JSON null
                    // counts as supplied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    video = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    connected = booleanAdapter.fromJson(reader)
                    // A null result here becomes an error naming the key rather than letting false
                    // through.
                    if (connected == null) {
                        throw Util.unexpectedNull("connected", "connected", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    phone = booleanAdapter.fromJson(reader)
                    if (phone == null) {
                        throw Util.unexpectedNull("phone", "phone", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    screenshare = booleanAdapter.fromJson(reader)
                    if (screenshare == null) {
                        throw Util.unexpectedNull("screenshare", "screenshare", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isCollabOnly = booleanAdapter.fromJson(reader)
                    if (isCollabOnly == null) {
                        throw Util.unexpectedNull("isCollabOnly", "isCollabOnly", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    mdsrvSessionId = nullableStringAdapter.fromJson(reader)
                    // An explicit null clears bit 6 like any other value and yields the same
                    // result as the default.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    joinTime = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<MediaSessionData> =
                this.constructorRef ?: MediaSessionData::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, Instant::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // The argument order must match the parameter types given to getDeclaredConstructor,
        // ending with the mask and a null for the marker parameter.
        return localConstructor.newInstance(
            audio,
            video,
            connected,
            phone,
            screenshare,
            isCollabOnly,
            mdsrvSessionId,
            joinTime,
            mask0,
            null
        )
    }

    /**
     * A null top-level value is refused; nullable values inside the object are handed to adapters
     * that accept null.
     */
    override fun toJson(writer: JsonWriter, value: MediaSessionData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("audio")
        nullableBooleanAdapter.toJson(writer, value.audio)

        writer.name("video")
        nullableBooleanAdapter.toJson(writer, value.video)

        writer.name("connected")
        booleanAdapter.toJson(writer, value.connected)

        writer.name("phone")
        booleanAdapter.toJson(writer, value.phone)

        writer.name("screenshare")
        booleanAdapter.toJson(writer, value.screenshare)

        writer.name("isCollabOnly")
        booleanAdapter.toJson(writer, value.isCollabOnly)

        writer.name("mdsrvSessionId")
        nullableStringAdapter.toJson(writer, value.mdsrvSessionId)

        writer.name("joinTime")
        nullableInstantAdapter.toJson(writer, value.joinTime)

        writer.endObject()
    }
}
