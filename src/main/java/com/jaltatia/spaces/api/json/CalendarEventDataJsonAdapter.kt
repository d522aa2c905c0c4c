/*
 * Converts CalendarEventData to and from JSON with Moshi by sending each of the 17 known keys to a
 * per-type delegate adapter, built once from the Moshi instance. fromJson reads keys in any order
 * into local nullable variables and skips unknown keys. Only after the whole object is consumed
 * does it check that the two required fields, id and provider, were present. toJson writes every
 * field in a fixed order through the same delegates.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class CalendarEventDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalendarEventData>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list, so adding or
     * reordering a key means renumbering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calendar", "createdAt",
        "description", "end", "etag", "id", "isAllDay", "isCancelled", "isRecurringMainEvent", "join",
        "location", "provider", "recurringEventId", "start", "subject", "updatedAt", "webLink")

    /**
     * Each delegate is resolved once per adapter instance, and one delegate serves every field of
     * its type; nullableStringAdapter, for example, covers description, etag, subject and webLink.
     */
    private val nullableCalendarXAdapter: JsonAdapter<CalendarX?> =
        moshi.adapter(CalendarX::class.java, emptySet(), "calendar")

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "createdAt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableDateTimeXAdapter: JsonAdapter<DateTimeX?> =
        moshi.adapter(DateTimeX::class.java, emptySet(), "end")

    /**
     * The two required fields, id and provider, share this adapter; it can still return null for
     * an explicit JSON null, which fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
     * failing as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAllDay")

    private val nullableJoinXAdapter: JsonAdapter<JoinX?> = moshi.adapter(JoinX::class.java,
        emptySet(), "join")

    private val nullableLocationXAdapter: JsonAdapter<LocationX?> =
        moshi.adapter(LocationX::class.java, emptySet(), "location")

    /**
     * Typed as Any, so recurringEventId keeps whatever JSON shape arrives: a string, number,
     * boolean, list or map.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "recurringEventId")

    /**
     * The capacity of 39 is exactly the length of "GeneratedJsonAdapter(CalendarEventData)": 21 +
     * 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CalendarEventData").append(')') }

    override fun fromJson(reader: JsonReader): CalendarEventData {
        var calendar: CalendarX? = null
        var createdAt: Instant? = null
        var description: String? = null
        var end: DateTimeX? = null
        var etag: String? = null
        var id: String? = null
        var isAllDay: Boolean? = null
        var isCancelled: Boolean? = null
        var isRecurringMainEvent: Boolean? = null
        var join: JoinX? = null
        var location: LocationX? = null
        var provider: String? = null
        var recurringEventId: Any? = null
        var start: DateTimeX? = null
        var subject: String? = null
        var updatedAt: Instant? = null
        var webLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for a name not in the list; branches assign
            // to locals, so a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> calendar = nullableCalendarXAdapter.fromJson(reader)
                1 -> createdAt = nullableInstantAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> end = nullableDateTimeXAdapter.fromJson(reader)
                4 -> etag = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for id fails at once, while an absent id is caught only
                // after the object ends.
                5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                6 -> isAllDay = nullableBooleanAdapter.fromJson(reader)
                7 -> isCancelled = nullableBooleanAdapter.fromJson(reader)
                8 -> isRecurringMainEvent = nullableBooleanAdapter.fromJson(reader)
                9 -> join = nullableJoinXAdapter.fromJson(reader)
                10 -> location = nullableLocationXAdapter.fromJson(reader)
                11 -> provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "provider", "provider", reader)
                12 -> recurringEventId = nullableAnyAdapter.fromJson(reader)
                13 -> start = nullableDateTimeXAdapter.fromJson(reader)
                14 -> subject = nullableStringAdapter.fromJson(reader)
                15 -> updatedAt = nullableInstantAdapter.fromJson(reader)
                16 -> webLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional fields pass through as null when absent; id and provider throw missingProperty
        // here if no key for them appeared.
        return CalendarEventData(
            calendar = calendar,
            createdAt = createdAt,
            description = description,
            end = end,
            etag = etag,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isAllDay = isAllDay,
            isCancelled = isCancelled,
            isRecurringMainEvent = isRecurringMainEvent,
            join = join,
            location = location,
            provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
            recurringEventId = recurringEventId,
            start = start,
            subject = subject,
            updatedAt = updatedAt,
            webLink = webLink
        )
    }

    override fun toJson(writer: JsonWriter, value: CalendarEventData?) {
        // The adapter itself rejects null, so callers that may hold a null CalendarEventData must
        // wrap it with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 17 names are written in the same fixed order whether or not their values are null;
        // whether null values appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("calendar")
        nullableCalendarXAdapter.toJson(writer, value.calendar)
        writer.name("createdAt")
        nullableInstantAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("end")
        nullableDateTimeXAdapter.toJson(writer, value.end)
        writer.name("etag")
        nullableStringAdapter.toJson(writer, value.etag)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isAllDay")
        nullableBooleanAdapter.toJson(writer, value.isAllDay)
        writer.name("isCancelled")
        nullableBooleanAdapter.toJson(writer, value.isCancelled)
        writer.name("isRecurringMainEvent")
        nullableBooleanAdapter.toJson(writer, value.isRecurringMainEvent)
        writer.name("join")
        nullableJoinXAdapter.toJson(writer, value.join)
        writer.name("location")
        nullableLocationXAdapter.toJson(writer, value.location)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("recurringEventId")
        nullableAnyAdapter.toJson(writer, value.recurringEventId)
        writer.name("start")
        nullableDateTimeXAdapter.toJson(writer, value.start)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("updatedAt")
        nullableInstantAdapter.toJson(writer, value.updatedAt)
        writer.name("webLink")
        nullableStringAdapter.toJson(writer, value.webLink)
        writer.endObject()
    }
}
