/*
 * Converts between JSON and MeetingOptions, where both flags are nullable and an explicit JSON
 * null is kept as null rather than rejected. fromJson records in a bit mask which keys appeared
 * and builds the object through the cached defaults constructor, so only missing keys fall back to
 * the class defaults of false. Writing emits both keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MeetingOptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("autoMuteAttendeesMic",
        "denyAttendeesUnMute")

    /**
     * One boxed-Boolean adapter serves both flags; the boxed type lets it carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoMuteAttendeesMic")

    @Volatile
    private var constructorRef: Constructor<MeetingOptions>? = null

    /**
     * 36 is the exact length of the result: 21 for the prefix, 14 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("MeetingOptions").append(')')
    }

    override fun fromJson(reader: JsonReader): MeetingOptions {
        return reader.run {
            var autoMuteAttendeesMic: Boolean? = null
            var denyAttendeesUnMute: Boolean? = null
            // Bit 0 tracks autoMuteAttendeesMic and bit 1 denyAttendeesUnMute. Example:
            // {"autoMuteAttendeesMic": null} clears only bit 0, giving 0xfffffffe, so
            // autoMuteAttendeesMic stays null and denyAttendeesUnMute takes false.
            var mask0 = -1
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // The bit is cleared even when the value read is null, so a present null
                        // overrides the default.
                        autoMuteAttendeesMic = nullableBooleanAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                    1 -> {
                        denyAttendeesUnMute = nullableBooleanAdapter.fromJson(this)
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                }
            }
            endObject()
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MeetingOptions> = this@MeetingOptionsJsonAdapter.constructorRef ?: MeetingOptions::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@MeetingOptionsJsonAdapter.constructorRef = it}
            // The mask and a null marker follow the two values; a still-set bit makes the
            // constructor replace the null passed for that flag with its default.
            localConstructor.newInstance(
                autoMuteAttendeesMic,
                denyAttendeesUnMute,
                mask0,
                null
            )
        }
    }

    /**
     * A null MeetingOptions throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: MeetingOptions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.run {
            writer.beginObject()
            writer.name("autoMuteAttendeesMic")
            nullableBooleanAdapter.toJson(writer, value.autoMuteAttendeesMic)
            writer.name("denyAttendeesUnMute")
            nullableBooleanAdapter.toJson(writer, value.denyAttendeesUnMute)
            writer.endObject()
        }
    }
}
