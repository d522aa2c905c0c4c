/*
 * Converts MeetingContent to and from JSON with Moshi, handing each property to a nested adapter
 * resolved once in the constructor. Reading matches keys against an Options table, keeps each
 * value in a local, and clears a bit in mask0 for each defaulted property found. When the object
 * ends, a mask showing every defaulted property present calls the Kotlin constructor directly.
 * Otherwise a cached reflective constructor receives the mask, so absent properties take their
 * declared defaults.
 */
package com.jaltatia.spaces.api.json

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
   * Key order fixes the index selectName returns and the bit each case clears (index n clears 1
   * shl n), so reordering names means changing the when branches and the mask constant together.
   * Index 10 is "data", which feeds recordingFiles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingStatus",
      "isSpaceCall", "callType",
      "startTime", "endTime", "virtualEndTime", "meetingSettings",
      "attendees", "meetingPermissions", "recordings", "data", "endedBy")

  private val meetingStatusAdapter: JsonAdapter<MeetingStatus> =
      moshi.adapter(MeetingStatus::class.java, emptySet(), "meetingStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSpaceCall")

  private val meetingCallTypeAdapter: JsonAdapter<MeetingCallType> =
      moshi.adapter(MeetingCallType::class.java, emptySet(), "callType")


  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "startTime")

  /**
   * Same Instant type as instantAdapter; the callers decide nullability, since endTime and
   * virtualEndTime accept null while startTime throws.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
      emptySet(), "endTime")

  private val nullableMeetingSettingsAdapter: JsonAdapter<MeetingSettings> =
      moshi.adapter(MeetingSettings::class.java, emptySet(), "meetingSettings")

  private val listOfAttendeeAdapter: JsonAdapter<List<Attendee>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Attendee::class.java), emptySet(),
          "attendees")

  private val nullableListOfMeetingPermissionAdapter: JsonAdapter<List<MeetingPermission>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, MeetingPermission::class.java), emptySet(),
          "meetingPermissions")

  private val listOfRecordingAdapter: JsonAdapter<List<Recording>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Recording::class.java),
          emptySet(), "recordings")

  /**
   * The JSON key for this list is "data", not the property name.
   */
  private val nullableListOfRecordingFileAdapter: JsonAdapter<List<RecordingFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecordingFile::class.java),
          emptySet(), "recordingFiles")

  private val nullableParticipantAdapter: JsonAdapter<Participant> =
      moshi.adapter(Participant::class.java, emptySet(), "endedBy")

  /**
   * Reflective defaults constructor, looked up on the first read that lacks a defaulted property
   * and reused afterwards; volatile so other threads see the stored value, and a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MeetingContent>? = null

  /**
   * Unknown keys are skipped, and a repeated key overwrites the earlier value. An explicit null
   * for a non-null property throws at once through unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): MeetingContent {
    var meetingStatus: MeetingStatus? = null
    // Placeholder: if the key is absent, bit 1 stays set and the defaults constructor ignores this
    // false.
    var isSpaceCall = false
    var callType: MeetingCallType? = null
    var startTime: Instant? = null
    var endTime: Instant? = null
    var virtualEndTime: Instant? = null
    var meetingSettings: MeetingSettings? = null
    var attendees: List<Attendee>? = null
    var meetingPermissions: List<MeetingPermission>? = null
    var recordings: List<Recording>? = null
    var recordingFiles: List<RecordingFile>? = null
    var endedBy: Participant? = null
    // -1 sets every bit, marking each defaulted argument as absent; each read below clears its own
    // bit, e.g. endTime at index 4 clears 0x10.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // meetingStatus and startTime clear no bit because they have no default; their presence is
        // checked only after the loop.
        0 -> meetingStatus = meetingStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "meetingStatus", "meetingStatus", reader)
        1 -> {
          isSpaceCall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isSpaceCall", "isSpaceCall", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          callType = meetingCallTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callType", "callType", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> startTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        4 -> {
          endTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          virtualEndTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          meetingSettings = nullableMeetingSettingsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          attendees = listOfAttendeeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "attendees", "attendees", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          meetingPermissions = nullableListOfMeetingPermissionAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          recordings = listOfRecordingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordings",
              "recordings", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          recordingFiles = nullableListOfRecordingFileAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          endedBy = nullableParticipantAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff009 keeps only bits 0 and 3 (never cleared) plus bits 12 and up, so it matches only
    // when all ten defaulted keys were read. E.g. JSON without endTime leaves bit 4 set, giving
    // 0xfffff019, and takes the reflective branch. The casts of callType, attendees and recordings
    // hold here because their cleared bits prove each was read, and null was rejected on read.
    return if (mask0 == 0xfffff009.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MeetingContent(
          meetingStatus = meetingStatus ?: throw Util.missingProperty("meetingStatus",
              "meetingStatus", reader),
          isSpaceCall = isSpaceCall,
          callType = callType as MeetingCallType,
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime = endTime,
          virtualEndTime = virtualEndTime,
          meetingSettings = meetingSettings,
          attendees = attendees as List<Attendee>,
          meetingPermissions = meetingPermissions,
          recordings = recordings as List<Recording>,
          recordingFiles = recordingFiles,
          endedBy = endedBy
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<MeetingContent> = this.constructorRef ?:
      MeetingContent::class.java.getDeclaredConstructor(MeetingStatus::class.java,
          Boolean::class.javaPrimitiveType, MeetingCallType::class.java, Instant::class.java,
          Instant::class.java, Instant::class.java,
          MeetingSettings::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, Participant::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caches the lookup; getDeclaredConstructor runs only while constructorRef is still null.
        this.constructorRef = it
      }
      // Arguments follow the declared parameter order, then mask0 tells the synthetic constructor
      // which ones to replace with defaults, and the final null fills the marker slot. Absent
      // properties are passed as null or false and ignored, but missing required ones still throw
      // missingProperty.
      localConstructor.newInstance(
          meetingStatus ?: throw Util.missingProperty("meetingStatus", "meetingStatus", reader),
          isSpaceCall,
          callType,
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime,
          virtualEndTime,
          meetingSettings,
          attendees,
          meetingPermissions,
          recordings,
          recordingFiles,
          endedBy,
          mask0,
          null
      )
    }
  }

  /**
   * Keys go out in the same order as options, and recordingFiles is written under "data" so
   * fromJson reads it back at index 10.
   */
  override fun toJson(writer: JsonWriter, value_: MeetingContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meetingStatus")
    meetingStatusAdapter.toJson(writer, value_.meetingStatus)
    writer.name("isSpaceCall")
    booleanAdapter.toJson(writer, value_.isSpaceCall)
    writer.name("callType")
    meetingCallTypeAdapter.toJson(writer, value_.callType)
    writer.name("startTime")
    instantAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableInstantAdapter.toJson(writer, value_.endTime)
    writer.name("virtualEndTime")
    nullableInstantAdapter.toJson(writer, value_.virtualEndTime)
    writer.name("meetingSettings")
    nullableMeetingSettingsAdapter.toJson(writer, value_.meetingSettings)
    writer.name("attendees")
    listOfAttendeeAdapter.toJson(writer, value_.attendees)
    writer.name("meetingPermissions")
    nullableListOfMeetingPermissionAdapter.toJson(writer, value_.meetingPermissions)
    writer.name("recordings")
    listOfRecordingAdapter.toJson(writer, value_.recordings)
    writer.name("data")
    nullableListOfRecordingFileAdapter.toJson(writer, value_.recordingFiles)
    writer.name("endedBy")
    nullableParticipantAdapter.toJson(writer, value_.endedBy)
    writer.endObject()
  }

  /**
   * 36 is only the initial buffer capacity for the fixed adapter name.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("MeetingContent").append(')')
  }
}
