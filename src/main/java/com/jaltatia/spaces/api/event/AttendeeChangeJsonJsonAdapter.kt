/*
 * Moshi adapter that maps AttendeeChangeJson to and from a JSON object with the keys topicId and
 * content. fromJson walks the object's names once, storing each known value and skipping the rest,
 * then builds the result only if both were seen and non-null. toJson writes both keys in a fixed
 * order. The String and SingleAttendee adapters come from the Moshi passed in.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.SingleAttendee
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttendeeChangeJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AttendeeChangeJson>() {
    /**
     * Order matters here: selectName returns 0 for topicId and 1 for content, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "content")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "spaceId")

    private val singleAttendeeAdapter: JsonAdapter<SingleAttendee> =
        moshi.adapter(SingleAttendee::class.java, emptySet(), "content")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(AttendeeChangeJson)")
    }

    override fun fromJson(reader: JsonReader): AttendeeChangeJson {
        var spaceId: String? = null
        var content: SingleAttendee? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both the Kotlin property and the JSON key, since the two differ
                // here.
                0 -> spaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spaceId", "topicId", reader)
                1 -> content = singleAttendeeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object holding only topicId, for instance, ends here with missingProperty for
        // content.
        return AttendeeChangeJson(
            spaceId ?: throw Util.missingProperty("spaceId", "topicId", reader),
            content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttendeeChangeJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.spaceId)
        writer.name("content")
        singleAttendeeAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

}
