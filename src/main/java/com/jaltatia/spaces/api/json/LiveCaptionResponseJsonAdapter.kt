/*
 * Converts LiveCaptionResponse to and from a JSON object with six required members: four strings,
 * an Instant and a Boolean. Reading matches each member name against a fixed options table and
 * parses its value into a local with the adapter for its type. The object is built only after the
 * whole JSON object is consumed, and a null value or an absent member throws. Writing emits all
 * six members in a fixed order through the same three delegate adapters.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

@kotlin.Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST"
)
class LiveCaptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LiveCaptionResponse>() {
    /**
     * The position in this list is the index that selectName returns, and the when branches below
     * depend on it, so reordering or inserting a name here shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "meetingId", "userId",
            "mediaSessionId", "modified", "liveCaptionEnabled")

    /**
     * One string adapter serves all four string members; the trailing name only labels the lookup
     * in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
          "topicId")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "modified")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "liveCaptionEnabled")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LiveCaptionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): com.jaltatia.spaces.api.json.LiveCaptionResponse {
        var topicId: String? = null
        var meetingId: String? = null
        var userId: String? = null
        var mediaSessionId: String? = null
        var modified: Instant? = null
        var liveCaptionEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of the next name, or -1 when the name is not
            // listed; a repeated name simply overwrites the earlier local.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected at once rather than stored, because the property is
                    // non-null; for example "topicId": null throws, naming topicId and the
                    // reader's path.
                    topicId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId",
                 "topicId", reader)
                }
                1 -> {
                    meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId", "meetingId", reader)
                }
                2 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                }
                3 -> {
                    mediaSessionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("mediaSessionId", "mediaSessionId", reader)
                }
                4 -> {
                    modified = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
                   "modified", reader
                    )
                }
                5 -> {
                    liveCaptionEnabled = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("liveCaptionEnabled", "liveCaptionEnabled", reader
                    )
                }
            }
        }
        reader.endObject()
        // A local can still be null here only when its name never appeared, since null values were
        // already rejected in the loop; for example an object lacking "modified" fails here with a
        // missing-property error.
        return LiveCaptionResponse(
            topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader
            ),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId",
               "mediaSessionId", reader
            ),
            modified = modified ?: throw Util.missingProperty("modified", "modified", reader),
            liveCaptionEnabled = liveCaptionEnabled ?: throw Util.missingProperty("liveCaptionEnabled",
               "liveCaptionEnabled", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: com.jaltatia.spaces.api.json.LiveCaptionResponse?) {
        // Null is refused rather than written; callers that need to write null wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, value_.mediaSessionId)
        writer.name("modified")
        instantAdapter.toJson(writer, value_.modified)
        writer.name("liveCaptionEnabled")
        booleanAdapter.toJson(writer, value_.liveCaptionEnabled)
        writer.endObject()
    }
}
