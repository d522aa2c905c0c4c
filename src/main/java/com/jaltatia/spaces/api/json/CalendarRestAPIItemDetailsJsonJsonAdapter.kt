/*
 * Converts CalendarRestAPIItemDetailsJson to and from a JSON object with Moshi. The constructor
 * asks the Moshi instance for one delegate adapter per field type. fromJson matches each incoming
 * key against a prebuilt options table and decodes the value through the matching delegate into a
 * local, then builds the object after the closing brace is read. toJson writes all twenty keys in
 * one fixed order. On read, etag, id and provider must be present and non-null; every other key
 * may be absent or null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class CalendarRestAPIItemDetailsJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CalendarRestAPIItemDetailsJson>() {
  /**
   * Each name's position here is the index selectName returns, so the branches in fromJson depend
   * on this exact order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("calendar", "createdAt", "description", "end",
      "etag", "id", "isAllDay", "isCancelled", "isRecurringMainEvent", "join", "location", "provider",
      "recurringEventId", "start", "subject", "updatedAt", "webLink", "organizer", "responseStatus",
      "attendees")

  private val nullableCalendarXAdapter: JsonAdapter<CalendarX?> = moshi.adapter(CalendarX::class.java,
      emptySet(), "calendar")

  private val nullableInstantAdapter: JsonAdapter<Instant?> = moshi.adapter(Instant::class.java, emptySet(),
      "createdAt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val nullableDateTimeXAdapter: JsonAdapter<DateTimeX?> = moshi.adapter(DateTimeX::class.java,
      emptySet(), "end")

  /**
   * One non-null String adapter is shared by etag, id and provider; fromJson still checks its
   * result and treats null as an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "etag")

  /**
   * javaObjectType asks for the boxed Boolean, so the delegate can hand back null; the three
   * boolean flags share this one adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAllDay")

  private val nullableJoinXAdapter: JsonAdapter<JoinX?> = moshi.adapter(JoinX::class.java, emptySet(), "join")

  private val nullableLocationXAdapter: JsonAdapter<LocationX?> = moshi.adapter(LocationX::class.java, emptySet(),
      "location")

  private val nullableOrganizerXAdapter: JsonAdapter<OrganizerX?> = moshi.adapter(OrganizerX::class.java,
      emptySet(), "organizer")

  private val nullableResponseStatusXAdapter: JsonAdapter<ResponseStatusX?> =
      moshi.adapter(ResponseStatusX::class.java, emptySet(), "responseStatus")

  /**
   * newParameterizedType builds List<AttendeeX> as a runtime Type so Moshi can pick an adapter for
   * the element type, which a bare List class would not carry.
   */
  private val nullableListOfAttendeeXAdapter: JsonAdapter<List<AttendeeX>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendeeX::class.java), emptySet(),
      "attendees")

  /**
   * 52 is only the builder's starting capacity; the result is
   * GeneratedJsonAdapter(CalendarRestAPIItemDetailsJson).
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CalendarRestAPIItemDetailsJson").append(')')
  }

  /**
   * Every local starts null, so for optional fields an absent key and an explicit JSON null end up
   * the same.
   */
  override fun fromJson(reader: JsonReader): CalendarRestAPIItemDetailsJson {
    var localCalendar: CalendarX? = null
    var localCreatedAt: Instant? = null
    var localDescription: String? = null
    var localEnd: DateTimeX? = null
    var localEtag: String? = null
    var localId: String? = null
    var localIsAllDay: Boolean? = null
    var localIsCancelled: Boolean? = null
    var localIsRecurringMainEvent: Boolean? = null
    var localJoin: JoinX? = null
    var localLocation: LocationX? = null
    var localProvider: String? = null
    var localRecurringEventId: String? = null
    var localStart: DateTimeX? = null
    var localSubject: String? = null
    var localUpdatedAt: Instant? = null
    var localWebLink: String? = null
    var localOrganizer: OrganizerX? = null
    var localResponseStatus: ResponseStatusX? = null
    var localAttendees: List<AttendeeX>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index in options, or -1 for a name not listed; if a key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> localCalendar = nullableCalendarXAdapter.fromJson(reader)
        1 -> localCreatedAt = nullableInstantAdapter.fromJson(reader)
        2 -> localDescription = nullableStringAdapter.fromJson(reader)
        3 -> localEnd = nullableDateTimeXAdapter.fromJson(reader)
        4 -> {
          // An explicit null fails here at the key, for example {"etag":null}, while a missing
          // etag is only caught after endObject by missingProperty.
          localEtag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("etag", "etag", reader)
        }
        5 -> {
          localId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        6 -> localIsAllDay = nullableBooleanAdapter.fromJson(reader)
        7 -> localIsCancelled = nullableBooleanAdapter.fromJson(reader)
        8 -> localIsRecurringMainEvent = nullableBooleanAdapter.fromJson(reader)
        9 -> localJoin = nullableJoinXAdapter.fromJson(reader)
        10 -> localLocation = nullableLocationXAdapter.fromJson(reader)
        11 -> {
          localProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider",
              reader)
        }
        12 -> localRecurringEventId = nullableStringAdapter.fromJson(reader)
        13 -> localStart = nullableDateTimeXAdapter.fromJson(reader)
        14 -> localSubject = nullableStringAdapter.fromJson(reader)
        15 -> localUpdatedAt = nullableInstantAdapter.fromJson(reader)
        16 -> localWebLink = nullableStringAdapter.fromJson(reader)
        17 -> localOrganizer = nullableOrganizerXAdapter.fromJson(reader)
        18 -> localResponseStatus = nullableResponseStatusXAdapter.fromJson(reader)
        19 -> localAttendees = nullableListOfAttendeeXAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects or arrays, so the loop
          // resumes at the next key and unknown keys never fail the read.
          reader.skipValue()
        }
      }
    }
    // endObject must come after the loop to consume the closing brace and leave the reader
    // positioned after this object.
    reader.endObject()
    // The required-field checks run only here, after the whole object is read. For example,
    // {"id":"a","provider":"p"} reaches this point and then fails on the missing etag.
    return CalendarRestAPIItemDetailsJson(
        calendar = localCalendar,
        createdAt = localCreatedAt,
        description = localDescription,
        end = localEnd,
        etag = localEtag ?: throw Util.missingProperty("etag", "etag", reader),
        id = localId ?: throw Util.missingProperty("id", "id", reader),
        isAllDay = localIsAllDay,
        isCancelled = localIsCancelled,
        isRecurringMainEvent = localIsRecurringMainEvent,
        join = localJoin,
        location = localLocation,
        provider = localProvider ?: throw Util.missingProperty("provider", "provider", reader),
        recurringEventId = localRecurringEventId,
        start = localStart,
        subject = localSubject,
        updatedAt = localUpdatedAt,
        webLink = localWebLink,
        organizer = localOrganizer,
        responseStatus = localResponseStatus,
        attendees = localAttendees
    )
  }

  /**
   * The order of input keys is not kept: keys are always written in the same order as options, and
   * unknown keys skipped on read are gone.
   */
  override fun toJson(writer: JsonWriter, value_: CalendarRestAPIItemDetailsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("calendar")
    nullableCalendarXAdapter.toJson(writer, value_.calendar)
    writer.name("createdAt")
    nullableInstantAdapter.toJson(writer, value_.createdAt)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("end")
    nullableDateTimeXAdapter.toJson(writer, value_.end)
    writer.name("etag")
    stringAdapter.toJson(writer, value_.etag)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isAllDay")
    nullableBooleanAdapter.toJson(writer, value_.isAllDay)
    writer.name("isCancelled")
    nullableBooleanAdapter.toJson(writer, value_.isCancelled)
    writer.name("isRecurringMainEvent")
    nullableBooleanAdapter.toJson(writer, value_.isRecurringMainEvent)
    writer.name("join")
    nullableJoinXAdapter.toJson(writer, value_.join)
    writer.name("location")
    nullableLocationXAdapter.toJson(writer, value_.location)
    writer.name("provider")
    stringAdapter.toJson(writer, value_.provider)
    writer.name("recurringEventId")
    nullableStringAdapter.toJson(writer, value_.recurringEventId)
    writer.name("start")
    nullableDateTimeXAdapter.toJson(writer, value_.start)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("updatedAt")
    nullableInstantAdapter.toJson(writer, value_.updatedAt)
    writer.name("webLink")
    nullableStringAdapter.toJson(writer, value_.webLink)
    writer.name("organizer")
    nullableOrganizerXAdapter.toJson(writer, value_.organizer)
    writer.name("responseStatus")
    nullableResponseStatusXAdapter.toJson(writer, value_.responseStatus)
    writer.name("attendees")
    nullableListOfAttendeeXAdapter.toJson(writer, value_.attendees)
    writer.endObject()
  }
}
