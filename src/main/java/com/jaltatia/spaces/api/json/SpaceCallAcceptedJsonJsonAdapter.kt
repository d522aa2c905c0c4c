/*
 * Reads and writes SpaceCallAcceptedJson as a JSON object with five named properties. The
 * constructor takes one delegate adapter per property type from the given Moshi. fromJson matches
 * each key against a fixed name table, passes the value to the matching delegate and keeps the
 * results in local nullable variables. It builds the object only once all five are present, and
 * toJson writes the same five names in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

internal class SpaceCallAcceptedJsonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SpaceCallAcceptedJson>() {

    /**
     * Positions 0 to 4 here are the case numbers in fromJson's when, so reordering or adding a
     * name must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "spaceCallId",
            "sender", "created", "content")

    /**
     * Shared by topicId and spaceCallId, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "topicId")

    private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> =
            moshi.adapter(LoganUserInfo::class.java, emptySet(), "sender")

    private val instantAdapter: JsonAdapter<Instant> =
            moshi.adapter(Instant::class.java, emptySet(), "created")

    private val spaceCallContentAdapter: JsonAdapter<SpaceCallContent> =
            moshi.adapter(SpaceCallContent::class.java, emptySet(), "content")

    /**
     * Capacity 43 is the exact length of the result: 21 characters of prefix, 21 of class name and
     * one closing parenthesis.
     */
    override fun toString(): String =
            StringBuilder(43).append("GeneratedJsonAdapter(").append("SpaceCallAcceptedJson").append(")").toString()

    override fun fromJson(reader: JsonReader): SpaceCallAcceptedJson {
        reader.beginObject()
        var topicId: String? = null
        var spaceCallId: String? = null
        var sender: LoganUserInfo? = null
        var created: Instant? = null
        var content: SpaceCallContent? = null

        // If a key appears twice, the later value wins, because each case simply reassigns its
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is dropped together with its value, so extra properties
                    // in the payload are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with an explicit JSON null fails here at once; a key
                    // that is absent is only caught after the loop.
                    topicId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                }
                1 -> {
                    spaceCallId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("spaceCallId", "spaceCallId", reader)
                }
                2 -> {
                    sender = loganUserInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sender", "sender", reader)
                }
                3 -> {
                    created = instantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("created", "created", reader)
                }
                4 -> {
                    content = spaceCallContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                }
            }
        }
        reader.endObject()
        // A variable that is still null means its key never appeared, and the first such property
        // in this argument order is the one reported.
        return SpaceCallAcceptedJson(
                topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
                sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                created = created ?: throw Util.missingProperty("created", "created", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallAcceptedJson?) {
        if (value_ == null) {
            // A null value is rejected outright; writing null needs the nullSafe wrapper named in
            // the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("spaceCallId")
        stringAdapter.toJson(writer, value_.spaceCallId)
        writer.name("sender")
        loganUserInfoAdapter.toJson(writer, value_.sender)
        writer.name("created")
        instantAdapter.toJson(writer, value_.created)
        writer.name("content")
        spaceCallContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
