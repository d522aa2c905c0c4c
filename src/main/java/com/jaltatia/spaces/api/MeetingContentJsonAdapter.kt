/*
 * Converts MeetingContent to and from JSON with Moshi, handing each property to a child adapter
 * built once in the constructor. fromJson reads names in any order into nullable locals and
 * records in a bit mask which defaulted parameters were present. It then calls MeetingContent's
 * synthetic default-argument constructor, found by reflection, so absent optional properties take
 * the data class defaults. Required properties fail if present as null, or, once the object has
 * ended, if absent. toJson writes all ten properties in constructor order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class MeetingContentJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MeetingContent>() {
    /**
     * selectName returns the index of a matched name in this list, so this order must match the
     * when branches in fromJson; unmatched names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bodyText",
            "recordings", "meetingStatus", "virtualEndTime", "mediaMode", "endTime",
            "startTime", "attendees", "meetingSettings", "meetingPermissions")

    /**
     * Shared by bodyText, meetingStatus and mediaMode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "bodyText")

    private val listOfRecordingAdapter: JsonAdapter<List<Recording>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Recording::class.java),
                    emptySet(), "recordings")

    /**
     * Both Instant adapters come from the same type; this one serves the two nullable times, and a
     * null it returns is stored as is.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java,
            emptySet(), "virtualEndTime")

    /**
     * Used only for startTime, where a null result is rejected.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "startTime")

    private val listOfAttendeeAdapter: JsonAdapter<List<Attendee>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Attendee::class.java),
                    emptySet(), "attendees")

    private val nullableMeetingSettingsAdapter: JsonAdapter<MeetingSettings?> =
            moshi.adapter(MeetingSettings::class.java, emptySet(), "meetingSettings")

    private val listOfMeetingPermissionAdapter: JsonAdapter<List<MeetingPermission>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MeetingPermission::class.java),
                    emptySet(), "meetingPermissions")

    /**
     * Reflective constructor lookup cached across calls; volatile so a value stored by one thread
     * is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<MeetingContent>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "MeetingContent" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): MeetingContent? {
        var bodyText: String? = null
        var recordings: List<Recording>? = null
        var meetingStatus: String? = null
        var virtualEndTime: Instant? = null
        var mediaMode: String? = null
        var endTime: Instant? = null
        var startTime: Instant? = null
        var attendees: List<Attendee>? = null
        var meetingSettings: MeetingSettings? = null
        var meetingPermissions: List<MeetingPermission>? = null
        // One bit per constructor parameter; a set bit makes the constructor use its default value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bodyText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bodyText", "bodyText", reader)
                    // Clearing bit n marks constructor parameter n as supplied; bodyText is
                    // parameter 0, so bit 0 is cleared and -1 becomes 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    recordings = listOfRecordingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("recordings", "recordings", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                // Required properties have no default, so no mask bit is cleared; the synthetic
                // constructor ignores their bits.
                2 ->
                    meetingStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingStatus", "meetingStatus", reader)
                3 -> {
                    // An explicit JSON null is accepted and still clears bit 3, so the constructor
                    // receives null rather than the default, which here is also null.
                    virtualEndTime = nullableInstantAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 ->
                    mediaMode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mediaMode", "mediaMode", reader)
                5 -> {
                    endTime = nullableInstantAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 ->
                    startTime = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                7 -> {
                    attendees = listOfAttendeeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attendees", "attendees", reader)
                    // Bit 7 because attendees is the eighth parameter; bit 6 belongs to the
                    // required startTime and stays set.
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    meetingSettings = nullableMeetingSettingsAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    meetingPermissions = listOfMeetingPermissionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingPermissions", "meetingPermissions",
                                reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The cached field is read once into a local so the null check and the use see the same
        // value; concurrent first calls may each do the lookup.
        val localConstructor: Constructor<MeetingContent>? = constructorRef
        constructorRef =
                if (localConstructor == null) MeetingContent::class.java.getDeclaredConstructor(
                        String::class.java, // bodyText: String
                        List::class.java, // recordings: List
                        String::class.java, // meetingStatus: String
                        Instant::class.java, // virtualEndTime: Instant?
                        String::class.java, // mediaMode: String
                        Instant::class.java, // endTime: Instant?
                        Instant::class.java, // startTime: Instant
                        List::class.java, // attendees: List
                        MeetingSettings::class.java, // meetingSettings: MeetingSettings?
                        List::class.java, // meetingPermissions: List
                        Integer.TYPE, // mask
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                } else localConstructor

        // Required values are checked here, after endObject, so a missing one throws
        // missingProperty, while one present as JSON null already threw unexpectedNull in the
        // loop. Example: input with only meetingStatus, mediaMode and startTime leaves the mask at
        // -1, so bodyText becomes "" and each list is empty.
        return constructorRef!!.newInstance(
                bodyText, // bodyText: String
                recordings, // recordings: List
                meetingStatus
                        ?: throw Util.missingProperty("meetingStatus",
                                "meetingStatus", reader),
                virtualEndTime, // virtualEndTime: Instant?
                mediaMode
                        ?: throw Util.missingProperty("mediaMode", "mediaMode", reader),
                endTime, // endTime: Instant?
                startTime
                        ?: throw Util.missingProperty("startTime", "startTime", reader),
                attendees, // attendees: List
                meetingSettings, // meetingSettings: MeetingSettings
                meetingPermissions, // meetingPermissions: List
                mask,
                null
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrapping with nullSafe handles nulls
     * before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: MeetingContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every constructor property is written, defaulted or not; currentRecording is not among
        // these names and is recomputed from recordings after reading.
        writer.beginObject()
        writer.name("bodyText")
        stringAdapter.toJson(writer, value.bodyText)
        writer.name("recordings")
        listOfRecordingAdapter.toJson(writer, value.recordings)
        writer.name("meetingStatus")
        stringAdapter.toJson(writer, value.meetingStatus)
        writer.name("virtualEndTime")
        nullableInstantAdapter.toJson(writer, value.virtualEndTime)
        writer.name("mediaMode")
        stringAdapter.toJson(writer, value.mediaMode)
        writer.name("endTime")
        nullableInstantAdapter.toJson(writer, value.endTime)
        writer.name("startTime")
        instantAdapter.toJson(writer, value.startTime)
        writer.name("attendees")
        listOfAttendeeAdapter.toJson(writer, value.attendees)
        writer.name("meetingSettings")
        nullableMeetingSettingsAdapter.toJson(writer, value.meetingSettings)
        writer.name("meetingPermissions")
        listOfMeetingPermissionAdapter.toJson(writer, value.meetingPermissions)
        writer.endObject()
    }
}
