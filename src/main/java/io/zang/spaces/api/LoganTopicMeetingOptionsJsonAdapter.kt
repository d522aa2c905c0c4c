/*
 * Reads and writes LoganTopicMeetingOptions as a JSON object with the keys autoMuteAttendeesMic
 * and denyAttendeesUnMute through Moshi. fromJson collects the values present and records in a bit
 * mask which ones were seen. It then passes both to the Kotlin default-argument constructor, which
 * is found by reflection and cached. toJson always writes both keys.
 */
package io.zang.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class LoganTopicMeetingOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<LoganTopicMeetingOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "autoMuteAttendeesMic", "denyAttendeesUnMute")

    /**
     * One Boolean adapter serves both fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "autoMuteAttendeesMic")

    /**
     * The volatile field lets concurrent first calls each look up the constructor, with either
     * result kept.
     */
    @Volatile
    private var constructorRef: Constructor<LoganTopicMeetingOptions>? = null


    override fun toString(): String {
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("LoganTopicMeetingOptions").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LoganTopicMeetingOptions {
        var autoMuteAttendeesMic = false
        var denyAttendeesUnMute = false
        // bits of fields absent from the JSON, so the constructor applies their defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either flag throws instead of falling back to the
                    // default.
                    autoMuteAttendeesMic = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("autoMuteAttendeesMic",
                                    "autoMuteAttendeesMic", reader)
                    // Clearing bit 0 marks autoMuteAttendeesMic as given. With only
                    // denyAttendeesUnMute present, the mask ends as -1 and 0xfffffffd, so bit 0
                    // stays set and the constructor applies false to the first flag.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    denyAttendeesUnMute = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("denyAttendeesUnMute",
                                    "denyAttendeesUnMute", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes both flags, the mask and a marker parameter, and is looked up only
        // when the cache is empty.
        val localConstructor: Constructor<LoganTopicMeetingOptions> = this.constructorRef
                ?: LoganTopicMeetingOptions::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(autoMuteAttendeesMic, denyAttendeesUnMute, mask0, null)
    }

    /**
     * A null value throws, so writing nulls needs this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LoganTopicMeetingOptions?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoMuteAttendeesMic")
        booleanAdapter.toJson(writer, value.autoMuteAttendeesMic)
        writer.name("denyAttendeesUnMute")
        booleanAdapter.toJson(writer, value.denyAttendeesUnMute)
        writer.endObject()
    }
}
