/*
 * Converts a Meetings value to and from a JSON object with the keys previousPageUrl, nextPageUrl,
 * total and data, where "data" holds the meetings list. When reading, each key fills its own local
 * variable, and Meetings is built only after the object is closed. When writing, all four keys are
 * emitted in a fixed order. The three field adapters are fetched once from the Moshi instance in
 * the constructor and are shared by both directions.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Meetings>() {
    /**
     * The order of these names sets the indices that selectName returns (0 previousPageUrl, 1
     * nextPageUrl, 2 total, 3 data), so the when in fromJson has to keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("previousPageUrl",
            "nextPageUrl", "total", "data")

    /**
     * This single String adapter reads and writes both URL keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "previousPageUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    /**
     * The parameterized List<Meeting> type makes each array element decode as a Meeting.
     */
    private val listOfMeetingAdapter: JsonAdapter<List<Meeting>> = moshi.adapter(Types.newParameterizedType(List::class.java, Meeting::class.java), emptySet(), "meetings")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Meetings").append(')')
    }

    override fun fromJson(reader: JsonReader): Meetings {
        var previousPageUrl: String? = null
        var nextPageUrl: String? = null
        var total: Int? = null
        var meetings: List<Meeting>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the property unset.
                0 -> previousPageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("previousPageUrl", "previousPageUrl", reader)

                1 -> nextPageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)

                2 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)

                // The JSON key is "data" but the property is meetings, so the error names both.
                3 -> meetings = listOfMeetingAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetings", "data", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key. Any
                    // key not in options lands in this branch.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty. A key that appeared twice keeps its
        // last value, so {"total":3,"total":5} gives total 5.
        return Meetings(
                previousPageUrl = previousPageUrl ?: throw Util.missingProperty("previousPageUrl",
                        "previousPageUrl", reader),
                nextPageUrl = nextPageUrl ?: throw Util.missingProperty("nextPageUrl",
                        "nextPageUrl", reader),
                total = total ?: throw Util.missingProperty("total", "total", reader),
                meetings = meetings ?: throw Util.missingProperty("meetings", "data", reader)
        )
    }

    /**
     * Null is rejected outright, so nullable writing needs a wrapper around this adapter.
     */
    override fun toJson(writer: JsonWriter, value: Meetings?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("previousPageUrl")
        stringAdapter.toJson(writer, value.previousPageUrl)
        writer.name("nextPageUrl")
        stringAdapter.toJson(writer, value.nextPageUrl)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        // The meetings property is written back under "data", matching what fromJson reads.
        writer.name("data")
        listOfMeetingAdapter.toJson(writer, value.meetings)
        writer.endObject()
    }
}
