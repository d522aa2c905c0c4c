/*
 * Reads and writes Meetings, in which all four fields are required and non-null. One string
 * adapter serves both page URLs, an int adapter reads total, and a list adapter reads the "data"
 * array into meetings. fromJson takes keys in any order, skips unknown ones and rejects an
 * explicit null at once. After the object closes it checks for absent fields; there is no default
 * mask or cached constructor because every field must be present. toJson writes the four keys in a
 * fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MeetingsJsonAdapter(moshi: Moshi) : JsonAdapter<Meetings>() {
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    private val listOfMeetingDataAdapter: JsonAdapter<List<MeetingData>>

    init {
        this.options = JsonReader.Options.of("previousPageUrl", "nextPageUrl", "total", "data")
        this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "previousPageUrl")
        this.intAdapter = moshi.adapter(Integer.TYPE, emptySet(), "total")
        // The last argument names the Kotlin property, meetings, which differs from its JSON key,
        // data.
        this.listOfMeetingDataAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, MeetingData::class.java), emptySet(), "meetings")
    }

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(Meetings)").toString()
    }

    override fun fromJson(reader: JsonReader): Meetings? {
        reader.beginObject()
        var previousPageUrl: String? = null
        var nextPageUrl: String? = null
        var total: Int? = null
        var meetings: List<MeetingData>? = null

        while (true) {
            if (!reader.hasNext()) {
                reader.endObject()
                // Fields are checked in declaration order, so when several keys are absent only
                // the first, starting with previousPageUrl, is reported.
                if (previousPageUrl == null) {
                    throw Util.missingProperty("previousPageUrl", "previousPageUrl", reader)
                }

                if (nextPageUrl == null) {
                    throw Util.missingProperty("nextPageUrl", "nextPageUrl", reader)
                }

                if (total == null) {
                    throw Util.missingProperty("total", "total", reader)
                }

                val totalValue: Int = total
                if (meetings == null) {
                    // The error carries both names: the property meetings and the JSON key data.
                    throw Util.missingProperty("meetings", "data", reader)
                } else {
                    return Meetings(previousPageUrl, nextPageUrl, totalValue, meetings)
                }
            }

            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value: String? = this.stringAdapter.fromJson(reader)
                    // An explicit null fails here with unexpectedNull, whereas an absent key fails
                    // later with missingProperty.
                    if (value == null) {
                        throw Util.unexpectedNull("previousPageUrl", "previousPageUrl", reader)
                    } else {
                        previousPageUrl = value
                    }
                }
                1 -> {
                    val value: String? = this.stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("nextPageUrl", "nextPageUrl", reader)
                    } else {
                        nextPageUrl = value
                    }
                }
                2 -> {
                    val value: Int? = this.intAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    } else {
                        total = value
                    }
                }
                3 -> {
                    // If a key repeats, each branch overwrites the earlier value, so the last
                    // occurrence wins.
                    val value: List<MeetingData>? = this.listOfMeetingDataAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull("meetings", "data", reader)
                    } else {
                        meetings = value
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Meetings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("previousPageUrl")
            this.stringAdapter.toJson(writer, value_.previousPageUrl)
            writer.name("nextPageUrl")
            this.stringAdapter.toJson(writer, value_.nextPageUrl)
            writer.name("total")
            this.intAdapter.toJson(writer, value_.total)
            writer.name("data")
            // The meetings list is written under the key data, matching what fromJson reads.
            this.listOfMeetingDataAdapter.toJson(writer, value_.meetings)
            writer.endObject()
        }
    }
}
