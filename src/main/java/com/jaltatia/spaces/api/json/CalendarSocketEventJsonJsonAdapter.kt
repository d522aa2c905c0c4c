/*
 * Converts calendar socket events between JSON and CalendarSocketEventJson, where all five keys
 * are mandatory and must not be null. fromJson collects each recognised key into a nullable local
 * and builds the object only after the closing brace. As a result, a missing key and an explicit
 * null fail at different points with different errors. toJson writes all five keys in a fixed
 * order through the same delegate adapters, and the three string fields share one adapter.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.event.CalendarEventType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for JSON model for getting calendar event data from socket.
 * This class enables converting the model to/from JSON.
 */
internal class CalendarSocketEventJsonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CalendarSocketEventJson>() {
    /**
     * Branches 0 to 4 in fromJson follow the order of this list, so inserting a name here means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("changeType",
            "data",
            "namespace",
            "resourceType",
            "userId")
    /**
     * JSON adapter for CalendarEventType enum.
     */
    private val calendarEventTypeAdapter: JsonAdapter<CalendarEventType> = moshi.adapter(CalendarEventType::class.java, emptySet(), "changeType")

    /**
     * JSON adapter for CalendarEventData model.
     */
    private val calendarEventDataAdapter: JsonAdapter<CalendarEventData> = moshi.adapter(CalendarEventData::class.java, emptySet(), "data")

    /**
     * JSON adapter for String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "namespace")

    override fun fromJson(reader: JsonReader): CalendarSocketEventJson {
        reader.beginObject()
        // A null local means the key has not been seen yet, and a later duplicate key overwrites
        // any earlier value.
        var changeType: CalendarEventType? = null
        var data: CalendarEventData? = null
        var namespace: String? = null
        var resourceType: String? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null fails immediately through
                    // Util.unexpectedNull, before the rest of the object is read.
                    changeType = calendarEventTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("changeType",
                                    "changeType", reader)
                }
                1 -> {
                    data = calendarEventDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_",
                                    "data", reader)
                }
                2 -> {
                    namespace = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("namespace",
                                    "namespace", reader)
                }
                3 -> {
                    resourceType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resourceType",
                                    "resourceType", reader)
                }
                4 -> {
                    userId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userId",
                                    "userId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that was never seen is still null here and raises Util.missingProperty. For
        // example, an event lacking userId fails only after every other key has been read.
        return CalendarSocketEventJson(
                changeType = changeType ?: throw Util.missingProperty("changeType", "changeType",
                        reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader),
                namespace = namespace ?: throw Util.missingProperty("namespace", "namespace",
                        reader),
                resourceType = resourceType ?: throw Util.missingProperty("resourceType",
                        "resourceType", reader),
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarSocketEventJson?) {
        // A null value is rejected rather than written, and callers that want null output wrap the
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changeType")
        calendarEventTypeAdapter.toJson(writer, value_.changeType)
        writer.name("data")
        calendarEventDataAdapter.toJson(writer, value_.data)
        writer.name("namespace")
        stringAdapter.toJson(writer, value_.namespace)
        writer.name("resourceType")
        stringAdapter.toJson(writer, value_.resourceType)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * A capacity of 45 fits exactly: the 21-character prefix, the 23-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CalendarSocketEventJson").append(')')
    }
}
