/*
 * Converts MessageContentJson to and from JSON objects with Moshi, handing each property's value
 * to a per-type adapter built once from the supplied Moshi instance. Reading walks the object's
 * keys against a fixed name table. It stores each recognized value in a local and clears that
 * key's bit in an int mask. It then builds the object through the primary constructor when every
 * key was present, and otherwise through Kotlin's synthetic defaults constructor, which is found
 * by reflection and cached. Writing emits all eighteen names in a fixed order, with the JSON key
 * "data" carrying the attachments property in both directions.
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

/**
 * The Moshi instance is used only to build the delegate adapters while this adapter is
 * constructed; it is not kept in a field.
 */
class MessageContentJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageContentJson>() {
  /**
   * Positions in this table are the indices that selectName returns in fromJson, and index i pairs
   * with mask bit i. Reordering, adding or removing a name means changing the when branches, the
   * per-branch mask constants and the all-present constant 0xfffc0000 together. The attachments
   * property is read from index 6, the key "data".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bodyText",
      "description", "mentions", "assignees", "dueDate", "status", "data", "meetingStatus",
      "isSpaceCall", "callType", "startTime", "endTime", "virtualEndTime", "meetingSettings",
      "attendees", "meetingPermissions", "recordings", "endedBy")

  /**
   * Shared by bodyText, description and status. No qualifier annotations are requested, so all
   * three use the same String adapter that Moshi resolves.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "bodyText")

  private val nullableListOfMessageMentionDataAdapter: JsonAdapter<List<MessageMentionData>?> =
      moshi.adapter<List<MessageMentionData>?>(Types.newParameterizedType(List::class.java,
      MessageMentionData::class.java), emptySet(), "mentions")

  private val nullableListOfTaskAssigneeAdapter: JsonAdapter<List<TaskAssignee>?> =
      moshi.adapter<List<TaskAssignee>?>(Types.newParameterizedType(List::class.java,
      TaskAssignee::class.java), emptySet(), "assignees")

  /**
   * Shared by dueDate, startTime, endTime and virtualEndTime, so all four timestamps use one
   * Instant encoding taken from the Moshi instance.
   */
  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter<Instant?>(Instant::class.java,
      emptySet(), "dueDate")

  /**
   * The key actually read and written for this property is "data", taken from options and toJson,
   * not the name passed here.
   */
  private val nullableListOfAttachmentAdapter: JsonAdapter<List<Attachment>?> =
      moshi.adapter<List<Attachment>?>(Types.newParameterizedType(List::class.java,
      Attachment::class.java), emptySet(), "attachments")

  private val nullableMeetingStatusAdapter: JsonAdapter<MeetingStatus?> =
      moshi.adapter<MeetingStatus?>(MeetingStatus::class.java, emptySet(), "meetingStatus")

  /**
   * javaObjectType asks for the boxed Boolean, matching the nullable Boolean? constructor
   * parameter so a JSON null can be held.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isSpaceCall")

  private val nullableMeetingCallTypeAdapter: JsonAdapter<MeetingCallType?> =
      moshi.adapter<MeetingCallType?>(MeetingCallType::class.java, emptySet(), "callType")

  private val nullableMeetingSettingsAdapter: JsonAdapter<MeetingSettings?> =
      moshi.adapter<MeetingSettings?>(MeetingSettings::class.java, emptySet(), "meetingSettings")

  private val nullableListOfAttendeeAdapter: JsonAdapter<List<Attendee>?> =
      moshi.adapter<List<Attendee>?>(Types.newParameterizedType(List::class.java, Attendee::class.java),
      emptySet(), "attendees")

  private val nullableListOfMeetingPermissionAdapter: JsonAdapter<List<MeetingPermission>?> =
      moshi.adapter<List<MeetingPermission>?>(Types.newParameterizedType(List::class.java,
      MeetingPermission::class.java), emptySet(), "meetingPermissions")

  private val nullableListOfRecordingAdapter: JsonAdapter<List<Recording>?> =
      moshi.adapter<List<Recording>?>(Types.newParameterizedType(List::class.java, Recording::class.java),
      emptySet(), "recordings")

  private val nullableParticipantAdapter: JsonAdapter<Participant?> =
      moshi.adapter<Participant?>(Participant::class.java, emptySet(), "endedBy")

  /**
   * Lazily filled cache of the defaults constructor; the field is volatile so a lookup stored on
   * one thread is visible to others. Concurrent first calls may each perform the reflective lookup
   * and each store its result.
   */
  @Volatile
  private var constructorRef: Constructor<MessageContentJson>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("MessageContentJson").append(')') }

  override fun fromJson(reader: JsonReader): MessageContentJson {
    var bodyText: String? = null
    var description: String? = null
    var mentions: List<MessageMentionData>? = null
    var assignees: List<TaskAssignee>? = null
    var dueDate: Instant? = null
    var status: String? = null
    var attachments: List<Attachment>? = null
    var meetingStatus: MeetingStatus? = null
    var isSpaceCall: Boolean? = null
    var callType: MeetingCallType? = null
    var startTime: Instant? = null
    var endTime: Instant? = null
    var virtualEndTime: Instant? = null
    var meetingSettings: MeetingSettings? = null
    var attendees: List<Attendee>? = null
    var meetingPermissions: List<MeetingPermission>? = null
    var recordings: List<Recording>? = null
    var endedBy: Participant? = null
    // Every bit starts set. A bit i still set after the loop means option i never appeared, which
    // tells the defaults constructor to use that parameter's default. A key present with a JSON
    // null still clears its bit, so that property becomes null rather than its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys yield -1 and are skipped together with their values. A repeated key
      // overwrites the earlier value and clears a bit that is already cleared, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          bodyText = nullableStringAdapter.fromJson(reader)
          // Each branch clears only its own bit. Here 0xfffffffe is ~1 for index 0, 0xfffffffd is
          // ~2 for index 1, and so on up to 0xfffdffff, which is ~(1 shl 17) for index 17.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          mentions = nullableListOfMessageMentionDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          assignees = nullableListOfTaskAssigneeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          dueDate = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          attachments = nullableListOfAttachmentAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          meetingStatus = nullableMeetingStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          isSpaceCall = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          callType = nullableMeetingCallTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          startTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          endTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          virtualEndTime = nullableInstantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          meetingSettings = nullableMeetingSettingsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          attendees = nullableListOfAttendeeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          meetingPermissions = nullableListOfMeetingPermissionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          recordings = nullableListOfRecordingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          endedBy = nullableParticipantAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 to 17 are all cleared, meaning all eighteen keys appeared. For
    // example, an object with just bodyText and status gives -1 and ~1 and ~0x20 = 0xffffffde.
    // That fails this test and takes the reflective path.
    if (mask0 == 0xfffc0000.toInt()) {
      return MessageContentJson(
          bodyText,
          description,
          mentions,
          assignees,
          dueDate,
          status,
          attachments,
          meetingStatus,
          isSpaceCall,
          callType,
          startTime,
          endTime,
          virtualEndTime,
          meetingSettings,
          attendees,
          meetingPermissions,
          recordings,
          endedBy
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<MessageContentJson>? = constructorRef
      if (localConstructor == null) {
        // The parameter list is the eighteen property types in constructor order, then the int
        // mask and the marker type. It must match the synthetic constructor exactly, or
        // getDeclaredConstructor throws NoSuchMethodException.
        localConstructor = 
          MessageContentJson::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, List::class.java, Instant::class.java,
              String::class.java, List::class.java, MeetingStatus::class.java,
              Boolean::class.javaObjectType, MeetingCallType::class.java, Instant::class.java,
              Instant::class.java, Instant::class.java, MeetingSettings::class.java, List::class.java,
              List::class.java, List::class.java, Participant::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // mask0 tells the constructor which of the preceding arguments to replace with defaults, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          bodyText,
          description,
          mentions,
          assignees,
          dueDate,
          status,
          attachments,
          meetingStatus,
          isSpaceCall,
          callType,
          startTime,
          endTime,
          virtualEndTime,
          meetingSettings,
          attendees,
          meetingPermissions,
          recordings,
          endedBy,
          mask0,
          null
      )
    }
  }

  /**
   * Names are written in the same order and spelling as options, so fromJson reads this method's
   * output back into the same properties.
   */
  override fun toJson(writer: JsonWriter, value_: MessageContentJson?) {
    // A null value is rejected rather than written as JSON null; wrapping this adapter with
    // nullSafe() handles a null value instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bodyText")
    // Null properties are passed to the delegates as well. Whether they appear as name/null pairs
    // or are left out depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.bodyText)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("mentions")
    nullableListOfMessageMentionDataAdapter.toJson(writer, value_.mentions)
    writer.name("assignees")
    nullableListOfTaskAssigneeAdapter.toJson(writer, value_.assignees)
    writer.name("dueDate")
    nullableInstantAdapter.toJson(writer, value_.dueDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("data")
    nullableListOfAttachmentAdapter.toJson(writer, value_.attachments)
    writer.name("meetingStatus")
    nullableMeetingStatusAdapter.toJson(writer, value_.meetingStatus)
    writer.name("isSpaceCall")
    nullableBooleanAdapter.toJson(writer, value_.isSpaceCall)
    writer.name("callType")
    nullableMeetingCallTypeAdapter.toJson(writer, value_.callType)
    writer.name("startTime")
    nullableInstantAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    nullableInstantAdapter.toJson(writer, value_.endTime)
    writer.name("virtualEndTime")
    nullableInstantAdapter.toJson(writer, value_.virtualEndTime)
    writer.name("meetingSettings")
    nullableMeetingSettingsAdapter.toJson(writer, value_.meetingSettings)
    writer.name("attendees")
    nullableListOfAttendeeAdapter.toJson(writer, value_.attendees)
    writer.name("meetingPermissions")
    nullableListOfMeetingPermissionAdapter.toJson(writer, value_.meetingPermissions)
    writer.name("recordings")
    nullableListOfRecordingAdapter.toJson(writer, value_.recordings)
    writer.name("endedBy")
    nullableParticipantAdapter.toJson(writer, value_.endedBy)
    writer.endObject()
  }
}
