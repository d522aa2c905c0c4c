/*
 * Converts the calendar REST response object between JSON and CalendarRestAPIItemJson, reading
 * only the "data" and "errors" keys. The value of each key is handed to an adapter taken from the
 * Moshi instance at construction. fromJson walks the object key by key, and neither key is
 * required on input. toJson writes both keys back in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for JSON model for getting calendar response from REST API.
 * This class enables converting the model to/from JSON.
 */
internal class CalendarRestAPIItemJsonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CalendarRestAPIItemJson>() {
    /**
     * Order matters here because selectName returns the position in this list, so "data" is branch
     * 0 and "errors" is branch 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data",
            "errors")

    /**
     * JSON adapter for CalendarRestAPIItemData model.
     */
    private val nullableListOfCalendarRestAPIItemDataJsonAdapter: JsonAdapter<List<@JvmSuppressWildcards
    /**
     * The adapter is requested for the parameterized type List of CalendarRestAPIItemDataJson, so
     * each element is handled by whatever adapter the same Moshi instance supplies.
     */
    CalendarRestAPIItemDataJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            CalendarRestAPIItemDataJson::class.java), emptySet(), "data")

    /**
     * JSON adapter for CalendarRestAPIItemErrors model.
     */
    private val nullableCalendarRestAPIItemErrorsJsonAdapter: JsonAdapter<CalendarRestAPIItemErrorsJson?> = moshi.adapter(CalendarRestAPIItemErrorsJson::class.java, emptySet(), "errors")

    override fun fromJson(reader: JsonReader): CalendarRestAPIItemJson {
        reader.beginObject()
        // Both locals start as null, so an absent key leaves null in the result, and a repeated
        // key keeps the value read last.
        var data: List<CalendarRestAPIItemDataJson>? = null
        var errors: CalendarRestAPIItemErrorsJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableListOfCalendarRestAPIItemDataJsonAdapter.fromJson(reader)
                }
                1 -> {
                    errors = nullableCalendarRestAPIItemErrorsJsonAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On a miss, selectName consumes nothing, so the name is skipped first and
                    // then its value, leaving the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CalendarRestAPIItemJson(
                data = data,
                errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value_: CalendarRestAPIItemJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfCalendarRestAPIItemDataJsonAdapter.toJson(writer, value_.data)
        writer.name("errors")
        nullableCalendarRestAPIItemErrorsJsonAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    /**
     * A capacity of 45 is the exact length: 21 characters for the prefix, 23 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CalendarRestAPIItemJson").append(')')
    }
}
