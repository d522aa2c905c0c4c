/*
 * Converts ContentData to and from a JSON object with Moshi, passing each field to an adapter
 * fetched from the Moshi instance at construction. Reading matches each name against a fixed
 * options table so that the index picks the field, skips unknown names, and builds the object only
 * after the closing brace. Writing emits all three keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class ContentDataJsonAdapter(moshi: Moshi) : JsonAdapter<ContentData>() {
    /**
     * The index order here must match the 0, 1 and 2 branches in fromJson; reordering the names
     * would send values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSession","subscribeTime","sessionId")

    private val mediaSessionDataAdapter: JsonAdapter<MediaSessionData> = moshi.adapter(MediaSessionData::class.java, setOf(), "mediaSession")

    private val nullableInstantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, setOf(), "subscribeTime")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "sessionId")

    override fun toString(): String = "GeneratedJsonAdapter(ContentData)"

    override fun fromJson(reader: JsonReader): ContentData {
        var mediaSession: MediaSessionData? = null
        var subscribeTime: Instant? = null
        var sessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for mediaSession fails at once, while a missing mediaSession key
                    // is caught only after the whole object is read.
                    mediaSession = mediaSessionDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSession",
                            "mediaSession", reader)
                }
                1 -> {
                    subscribeTime = nullableInstantAdapter.fromJson(reader)
                }
                2 -> {
                    sessionId = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only mediaSession is required; an absent subscribeTime or sessionId stays null. A
        // repeated key keeps its last value.
        return ContentData( mediaSession = mediaSession ?: throw Util.missingProperty("mediaSession",
                "mediaSession", reader), subscribeTime = subscribeTime, sessionId = sessionId)
    }

    override fun toJson(writer: JsonWriter, value_: ContentData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSession")
        mediaSessionDataAdapter.toJson(writer, value_.mediaSession)
        writer.name("subscribeTime")
        nullableInstantAdapter.toJson(writer, value_.subscribeTime)
        writer.name("sessionId")
        nullableStringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
