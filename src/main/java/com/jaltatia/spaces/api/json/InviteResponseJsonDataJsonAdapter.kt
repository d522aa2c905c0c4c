/*
 * Reads and writes InviteResponseJsonData against a Moshi reader or writer. fromJson walks the
 * object's keys and matches each one to options by index. It decodes each value with a shared
 * String adapter or an Invitee-list adapter. After endObject it requires all five fields to be
 * set. toJson writes the same five keys in a fixed order and maps id back to _id. Both adapters
 * are fetched from the Moshi instance once, at construction.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class InviteResponseJsonDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InviteResponseJsonData>() {

    /**
     * The order of keys here fixes the indexes that selectName returns in fromJson: 0 is
     * inviteMode, 1 is _id, and so on up to 4 for inviteUrl. Reordering this list means reordering
     * the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "inviteMode",
        "_id",
        "invitees",
        "topicId",
        "inviteUrl")

    /**
     * This one adapter serves all four String fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "inviteMode")

    private val listOfInviteeAdapter: JsonAdapter<List<Invitee>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Invitee::class.java), emptySet(),
            "invitees")

    /**
     * The capacity of 44 is the exact length of the result: 21 characters for the prefix, 22 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("InviteResponseJsonData").append(')') }

    override fun fromJson(reader: JsonReader): InviteResponseJsonData {
        reader.beginObject()
        var inviteMode: String? = null
        var id: String? = null
        var invitees: List<Invitee>? = null
        var topicId: String? = null
        var inviteUrl: String? = null
        while (reader.hasNext()) {
            // Returns -1 for a key that is not in options; a repeated key simply overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    inviteMode = stringAdapter.fromJson(reader)
                    // This rejects an explicit JSON null, which is a different case from a key
                    // that never appears.
                    if (inviteMode == null) {
                        throw Util.unexpectedNull("inviteMode", "inviteMode", reader)
                    }
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "_id", reader)
                    }
                }
                2 -> {
                    invitees = listOfInviteeAdapter.fromJson(reader)
                    if (invitees == null) {
                        throw Util.unexpectedNull("invitees", "invitees", reader)
                    }
                }
                3 -> {
                    topicId = stringAdapter.fromJson(reader)
                    if (topicId == null) {
                        throw Util.unexpectedNull("topicId", "topicId", reader)
                    }
                }
                4 -> {
                    inviteUrl = stringAdapter.fromJson(reader)
                    if (inviteUrl == null) {
                        throw Util.unexpectedNull("inviteUrl", "inviteUrl", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token, so both
                    // calls are needed to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so when several keys are absent the error names the first
        // one, inviteMode before _id.
        if (inviteMode == null) {
            throw Util.missingProperty("inviteMode", "inviteMode", reader)
        }
        if (id == null) {
            throw Util.missingProperty("id", "_id", reader)
        }
        if (invitees == null) {
            throw Util.missingProperty("invitees", "invitees", reader)
        }
        if (topicId == null) {
            throw Util.missingProperty("topicId", "topicId", reader)
        }
        if (inviteUrl == null) {
            throw Util.missingProperty("inviteUrl", "inviteUrl", reader)
        }
        return InviteResponseJsonData(
            inviteMode = inviteMode,
            id = id,
            invitees = invitees,
            topicId = topicId,
            inviteUrl = inviteUrl
        )
    }

    /**
     * A null value is refused rather than written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: InviteResponseJsonData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inviteMode")
        stringAdapter.toJson(writer, value_.inviteMode)
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("invitees")
        listOfInviteeAdapter.toJson(writer, value_.invitees)
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("inviteUrl")
        stringAdapter.toJson(writer, value_.inviteUrl)
        writer.endObject()
    }
}
