/*
 * Reads and writes MeetingOptions as a JSON object for Moshi, with one delegate adapter per field
 * type. fromJson matches each name against a fixed table and records in a bit mask which of the
 * seven fields appeared. It then builds the object with the plain constructor when all seven
 * appeared. Otherwise it uses Kotlin's default-argument constructor, found by reflection once and
 * cached, which fills in the missing fields. toJson writes every field in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeetingOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingOptions>() {
    /**
     * selectName returns an index into this table, so the order here must match the when branches
     * in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "autoMuteAttendeesMic",
        "denyAttendeesUnMute",
        "noiseReductionEnabled",
        "disableEntryExitTone",
        "waitingRoom",
        "liveCaption",
        "language"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "autoMuteAttendeesMic")
    private val nullableWaitingRoomAdapter: JsonAdapter<WaitingRoom?> =
        moshi.adapter(WaitingRoom::class.java, emptySet(), "waitingRoom")
    private val nullableLiveCaptionAdapter: JsonAdapter<LiveCaption?> =
        moshi.adapter(LiveCaption::class.java, emptySet(), "liveCaption")
    private val nullableLiveCaptionLanguageAdapter: JsonAdapter<LiveCaptionLanguage?> =
        moshi.adapter(LiveCaptionLanguage::class.java, emptySet(), "language")

    /**
     * Looked up on the first object with missing fields and then reused; volatile so other threads
     * see it, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MeetingOptions>? = null

    override fun toString(): String {
        // 36 is the exact length of "GeneratedJsonAdapter(MeetingOptions)": 20 + 1 + 14 + 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("MeetingOptions").append(')')
        }
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): MeetingOptions {
        var autoMuteAttendeesMic: Boolean? = null
        var denyAttendeesUnMute: Boolean? = null
        var noiseReductionEnabled: Boolean? = null
        var disableEntryExitTone: Boolean? = null
        var waitingRoom: WaitingRoom? = null
        var liveCaption: LiveCaption? = null
        var language: LiveCaptionLanguage? = null
        // All bits start set, and each field read clears its own bit, from 0x01 for the first up
        // to 0x40 for the seventh, so a bit still set marks a field that must take its default.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here still clears the bit, so an explicit null counts as
                    // present.
                    autoMuteAttendeesMic = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    denyAttendeesUnMute = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                2 -> {
                    noiseReductionEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                3 -> {
                    disableEntryExitTone = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                4 -> {
                    waitingRoom = nullableWaitingRoomAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                5 -> {
                    liveCaption = nullableLiveCaptionAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                6 -> {
                    language = nullableLiveCaptionLanguageAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()

        // 0xffffff80 is -1 with the low seven bits cleared, meaning every field appeared; input
        // with only "language" leaves 0xffffffbf and takes the else branch.
        if (mask1 == 0xffffff80.toInt()) {
            return MeetingOptions(
                autoMuteAttendeesMic = autoMuteAttendeesMic,
                denyAttendeesUnMute = denyAttendeesUnMute,
                noiseReductionEnabled = noiseReductionEnabled,
                disableEntryExitTone = disableEntryExitTone,
                waitingRoom = waitingRoom,
                liveCaption = liveCaption,
                language = language
            )
        } else {
            // The trailing Int and marker parameters match the constructor Kotlin adds for default
            // arguments.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MeetingOptions> = this.constructorRef ?:
                MeetingOptions::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    WaitingRoom::class.java,
                    LiveCaption::class.java,
                    LiveCaptionLanguage::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // Each parameter whose bit in mask1 is still set, such as the first six in the
            // language-only example, takes its declared default of null instead of the value
            // passed.
            return localConstructor.newInstance(
                autoMuteAttendeesMic,
                denyAttendeesUnMute,
                noiseReductionEnabled,
                disableEntryExitTone,
                waitingRoom,
                liveCaption,
                language,
                mask1,
                /* DefaultConstructor marker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MeetingOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All seven names are written even when a field is null; the writer's serializeNulls
        // setting decides whether a name with a null value reaches the output.
        writer.name("autoMuteAttendeesMic")
        nullableBooleanAdapter.toJson(writer, value_.autoMuteAttendeesMic)
        writer.name("denyAttendeesUnMute")
        nullableBooleanAdapter.toJson(writer, value_.denyAttendeesUnMute)
        writer.name("noiseReductionEnabled")
        nullableBooleanAdapter.toJson(writer, value_.noiseReductionEnabled)
        writer.name("disableEntryExitTone")
        nullableBooleanAdapter.toJson(writer, value_.disableEntryExitTone)
        writer.name("waitingRoom")
        nullableWaitingRoomAdapter.toJson(writer, value_.waitingRoom)
        writer.name("liveCaption")
        nullableLiveCaptionAdapter.toJson(writer, value_.liveCaption)
        writer.name("language")
        nullableLiveCaptionLanguageAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
