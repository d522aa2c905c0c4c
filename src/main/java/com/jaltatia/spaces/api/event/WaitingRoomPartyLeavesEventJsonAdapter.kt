/*
 * Maps a party-leave event to and from a JSON object whose keys differ from the property names:
 * "topicId" fills spaceId, "sender" fills user, and "content" goes through its own adapter taken
 * from Moshi. fromJson accepts the three keys in any order and skips unknown ones. It builds the
 * event only after the object closes, so every key must be present and non-null. toJson writes the
 * keys back in a fixed order under their JSON names.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomPartyLeavesEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomPartyLeavesEvent>() {
    /**
     * The positions here match the branches in fromJson: 0 is content, 1 is topicId and 2 is
     * sender.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "topicId", "sender")

    private val waitingRoomPartyLeavesEventContentAdapter: JsonAdapter<WaitingRoomPartyLeavesEventContent> =
            moshi.adapter<WaitingRoomPartyLeavesEventContent>(WaitingRoomPartyLeavesEventContent::class.java,
            emptySet(), "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "spaceId")

    private val userAdapter: JsonAdapter<User> = moshi.adapter<User>(User::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomPartyLeavesEvent)"

    override fun fromJson(reader: JsonReader): WaitingRoomPartyLeavesEvent {
        var content_: WaitingRoomPartyLeavesEventContent? = null
        var spaceId: String? = null
        var user: User? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content_ = waitingRoomPartyLeavesEventContentAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("content", "content", reader)
                // Errors name both the property and its JSON key, so a null "topicId" is reported
                // as spaceId/topicId.
                1 -> spaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spaceId", "topicId",
                        reader)
                2 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "sender", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws a missing-property error, and the checks run in this order: content,
        // then topicId, then sender, so only the first absent one is reported.
        return WaitingRoomPartyLeavesEvent(
                content = content_ ?: throw Util.missingProperty("content", "content", reader),
                spaceId = spaceId ?: throw Util.missingProperty("spaceId", "topicId", reader),
                user = user ?: throw Util.missingProperty("user", "sender", reader)
        )
    }

    /**
     * A null value is rejected outright; a caller that needs to write nulls wraps this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WaitingRoomPartyLeavesEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        waitingRoomPartyLeavesEventContentAdapter.toJson(writer, value_.content)
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.spaceId)
        writer.name("sender")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
