/*
 * Converts CalendarRestAPIItemDataJson to and from a JSON object with Moshi, handing each
 * property's value to a per-type adapter fetched once from the Moshi instance at construction.
 * fromJson reads keys in any order into local slots chosen by their index in the options table.
 * After the object closes, it checks that every required property was seen and only then builds
 * the value. toJson writes all seventeen keys in one fixed order. Adapters of the same type are
 * shared, so one String adapter serves etag, provider and webLink.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class CalendarRestAPIItemDataJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalendarRestAPIItemDataJson>() {
    /**
     * selectName returns a name's position in this list, so the order must match the when branches
     * in fromJson: "isAllDay" sits at index 6 and is handled by branch 6. Inserting a name shifts
     * every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("calendar",
            "createdAt", "description", "end", "etag", "id", "isAllDay", "isCancelled",
            "isRecurringMainEvent", "join", "location", "provider", "recurringEventId", "start",
            "subject", "updatedAt", "webLink")

    /**
     * The empty set asks for the unqualified adapter for the type; the trailing name is the first
     * property that uses it, not a restriction on where it is used.
     */
    private val calendarXAdapter: JsonAdapter<CalendarX> = moshi.adapter(CalendarX::class.java,
            emptySet(), "calendar")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "createdAt")

    /**
     * Both this and stringAdapter come from String::class.java, so the adapter itself does not
     * enforce non-null. The difference lies only in whether fromJson follows the read with a ?:
     * throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val dateTimeXAdapter: JsonAdapter<DateTimeX> = moshi.adapter(DateTimeX::class.java,
            emptySet(), "end")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "etag")

    /**
     * One adapter serves all three flags: isAllDay, isCancelled and isRecurringMainEvent.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isAllDay")

    private val joinXAdapter: JsonAdapter<JoinX> = moshi.adapter(JoinX::class.java,
            emptySet(), "join")

    private val locationXAdapter: JsonAdapter<LocationX> = moshi.adapter(LocationX::class.java,
            emptySet(), "location")

    /**
     * The capacity 49 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 27 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("CalendarRestAPIItemDataJson").append(')') }

    /**
     * Each local stays null until its key is read, so null means "not seen" for required
     * properties. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CalendarRestAPIItemDataJson {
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
        var recurringEventId: String? = null
        var start: DateTimeX? = null
        var subject: String? = null
        var updatedAt: Instant? = null
        var webLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised name yields -1 and is left unconsumed, which is why the -1 branch
            // must skip it explicitly.
            when (reader.selectName(this.options)) {
                // An explicit JSON null on a required property fails here at once with
                // unexpectedNull, which differs from an absent key: that is only detected after
                // the loop.
                0 -> calendar = this.calendarXAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("calendar", "calendar", reader)
                1 -> createdAt = this.instantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createdAt", "createdAt", reader)
                // Optional properties accept JSON null, and a null appearing after an earlier
                // value resets the slot to null. A missing key also leaves it null, with no error.
                2 -> description = this.nullableStringAdapter.fromJson(reader)
                3 -> end = this.dateTimeXAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("end", "end", reader)
                4 -> etag = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("etag", "etag", reader)
                5 -> id = this.nullableStringAdapter.fromJson(reader)
                6 -> isAllDay = this.booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isAllDay", "isAllDay", reader)
                7 -> isCancelled = this.booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isCancelled", "isCancelled", reader)
                8 -> isRecurringMainEvent = this.booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isRecurringMainEvent", "isRecurringMainEvent",
                                reader)
                9 -> join = this.joinXAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("join", "join", reader)
                10 -> location = this.locationXAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                11 -> provider = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("provider", "provider", reader)
                12 -> recurringEventId = this.nullableStringAdapter.fromJson(reader)
                13 -> start = this.dateTimeXAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("start", "start", reader)
                14 -> subject = this.nullableStringAdapter.fromJson(reader)
                15 -> updatedAt = this.instantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("updatedAt", "updatedAt", reader)
                16 -> webLink = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("webLink", "webLink", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the unmatched key and skipValue
                    // consumes its whole value, including any nested object or array. Without them
                    // the reader would be out of step for the next hasNext.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before validation means a missing-property error is only raised once
        // the entire object has been read.
        reader.endObject()

        // The checks run in this order, so the first absent property in the list is the one
        // reported. For an object lacking both end and webLink, the error names end.
        if (calendar == null) {
            throw Util.missingProperty("calendar", "calendar", reader)
        }
        if (createdAt == null) {
            throw Util.missingProperty("createdAt", "createdAt", reader)
        }
        if (end == null) {
            throw Util.missingProperty("end", "end", reader)
        }
        if (etag == null) {
            throw Util.missingProperty("etag", "etag", reader)
        }
        if (isAllDay == null) {
            throw Util.missingProperty("isAllDay", "isAllDay", reader)
        }
        if (isCancelled == null) {
            throw Util.missingProperty("isCancelled", "isCancelled", reader)
        }
        if (isRecurringMainEvent == null) {
            throw Util.missingProperty("isRecurringMainEvent", "isRecurringMainEvent", reader)
        }
        if (join == null) {
            throw Util.missingProperty("join", "join", reader)
        }
        if (location == null) {
            throw Util.missingProperty("location", "location", reader)
        }
        if (provider == null) {
            throw Util.missingProperty("provider", "provider", reader)
        }
        if (start == null) {
            throw Util.missingProperty("start", "start", reader)
        }
        if (updatedAt == null) {
            throw Util.missingProperty("updatedAt", "updatedAt", reader)
        }
        if (webLink == null) {
            throw Util.missingProperty("webLink", "webLink", reader)
        }

        // The null checks above let the compiler smart-cast each required local to its non-null
        // type here; the optional ones pass through as they are.
        return CalendarRestAPIItemDataJson(
            calendar = calendar,
            createdAt = createdAt,
            description = description,
            end = end,
            etag = etag,
            id = id,
            isAllDay = isAllDay,
            isCancelled = isCancelled,
            isRecurringMainEvent = isRecurringMainEvent,
            join = join,
            location = location,
            provider = provider,
            recurringEventId = recurringEventId,
            start = start,
            subject = subject,
            updatedAt = updatedAt,
            webLink = webLink)
    }

    /**
     * A null top-level value is rejected rather than written as JSON null, so a nullable property
     * elsewhere must use this adapter through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CalendarRestAPIItemDataJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, optional ones included. For a null optional value the nullable
        // adapter emits a JSON null, and whether that name is kept depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("calendar")
        this.calendarXAdapter.toJson(writer, value_.calendar)
        writer.name("createdAt")
        this.instantAdapter.toJson(writer, value_.createdAt)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value_.description)
        writer.name("end")
        this.dateTimeXAdapter.toJson(writer, value_.end)
        writer.name("etag")
        this.stringAdapter.toJson(writer, value_.etag)
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isAllDay")
        this.booleanAdapter.toJson(writer, value_.isAllDay)
        writer.name("isCancelled")
        this.booleanAdapter.toJson(writer, value_.isCancelled)
        writer.name("isRecurringMainEvent")
        this.booleanAdapter.toJson(writer, value_.isRecurringMainEvent)
        writer.name("join")
        this.joinXAdapter.toJson(writer, value_.join)
        writer.name("location")
        this.locationXAdapter.toJson(writer, value_.location)
        writer.name("provider")
        this.stringAdapter.toJson(writer, value_.provider)
        writer.name("recurringEventId")
        this.nullableStringAdapter.toJson(writer, value_.recurringEventId)
        writer.name("start")
        this.dateTimeXAdapter.toJson(writer, value_.start)
        writer.name("subject")
        this.nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("updatedAt")
        this.instantAdapter.toJson(writer, value_.updatedAt)
        writer.name("webLink")
        this.stringAdapter.toJson(writer, value_.webLink)
        // The key order written here is fixed and independent of the order fromJson accepts, so
        // output round-trips through fromJson regardless of key order.
        writer.endObject()
    }
}
