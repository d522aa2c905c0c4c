/*
 * Reads and writes SpaceCallBusy as a JSON object with four named properties, following the same
 * pattern as the accepted-call adapter but without content. fromJson selects each key by its
 * position in the name table, decodes it with the delegate for its type, and builds the object
 * only after the closing brace, once every property has been seen. toJson writes the four names in
 * a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

internal class SpaceCallBusyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceCallBusy>() {

    /**
     * The when cases 0 to 3 in fromJson rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId", "spaceCallId",
        "sender", "created")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "topicId")

    private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> =
        moshi.adapter(LoganUserInfo::class.java, emptySet(), "sender")

    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "created")

    /**
     * Capacity 35 matches the result exactly: 21 characters of prefix, 13 of class name and one
     * parenthesis.
     */
    override fun toString(): String =
        StringBuilder(35).append("GeneratedJsonAdapter(").append("SpaceCallBusy").append(")").toString()

    override fun fromJson(reader: JsonReader): SpaceCallBusy {
        reader.beginObject()
        var topicId: String? = null
        var spaceCallId: String? = null
        var sender: LoganUserInfo? = null
        var created: Instant? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so newer payloads with extra
                    // fields still decode.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws here, while an absent key is detected later as a
                    // missing property; a repeated key keeps its last value.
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
            }
        }
        reader.endObject()
        // The first null variable in this order decides which missing property the error names.
        return SpaceCallBusy(
            topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
            spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
            sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
            created = created ?: throw Util.missingProperty("created", "created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallBusy?) {
        // A null value is rejected; callers writing optional values must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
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
        writer.endObject()
    }
}
