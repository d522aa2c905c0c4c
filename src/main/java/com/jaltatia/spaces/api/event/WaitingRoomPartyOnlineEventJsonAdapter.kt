/*
 * Converts WaitingRoomPartyOnlineEvent to and from a JSON object whose keys content, topicId and
 * sender fill the properties content, spaceId and user. fromJson walks the object once and passes
 * each known key's value to a delegate adapter taken from the Moshi instance at construction. It
 * builds the event only after all three keys have been seen. toJson writes the same three keys in
 * that fixed order. Every property is required and non-null, so a JSON null or an absent key fails
 * with an exception that names both the property and the JSON key.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WaitingRoomPartyOnlineEventJsonAdapter(
        moshi: Moshi
) : JsonAdapter<WaitingRoomPartyOnlineEvent>() {
    /**
     * The position of each key here sets the branch numbers in fromJson: 0 is content, 1 is
     * topicId and 2 is sender.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "topicId", "sender")

    private val waitingRoomPartyOnlineEventContentAdapter:
            JsonAdapter<WaitingRoomPartyOnlineEventContent> =
            moshi.adapter(WaitingRoomPartyOnlineEventContent::class.java,
            emptySet(), "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "spaceId")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java,
            emptySet(), "user")

    override fun toString(): String {
        // The capacity equals the length of the 49-character text appended below.
        val size = 49
        return StringBuilder(size).append("GeneratedJsonAdapter(WaitingRoomPartyOnlineEvent)").toString()
    }

    override fun fromJson(reader: JsonReader): WaitingRoomPartyOnlineEvent {
        var spaceId: String? = null
        var user: User? = null
        reader.beginObject()
        var content: WaitingRoomPartyOnlineEventContent? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not listed in options. Such keys and their values
            // are skipped, so extra fields do not stop parsing. A repeated key is parsed again and
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    content = waitingRoomPartyOnlineEventContentAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                1 -> {
                    spaceId = stringAdapter.fromJson(reader)
                    if (spaceId == null) {
                        throw Util.unexpectedNull("spaceId", "topicId", reader)
                    }
                }
                2 -> {
                    user = userAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "sender", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This check runs after endObject, so the whole object has been consumed first. When
        // several keys are absent, the first one in the order content, topicId, sender is the one
        // reported.
        if (content == null) {
            throw Util.missingProperty("content", "content", reader)
        } else if (spaceId == null) {
            throw Util.missingProperty("spaceId", "topicId", reader)

        } else if (user == null) {
            throw Util.missingProperty("user", "sender", reader)

        } else return WaitingRoomPartyOnlineEvent(content, spaceId, user)
    }

    override fun toJson(writer: JsonWriter, value_: WaitingRoomPartyOnlineEvent?) {
        // Null is rejected rather than written as JSON null. Callers that need null output must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("content")
            waitingRoomPartyOnlineEventContentAdapter.toJson(writer, value_.content)

            writer.name("topicId")
            stringAdapter.toJson(writer, value_.spaceId)

            writer.name("sender")
            userAdapter.toJson(writer, value_.user)

            writer.endObject()
        }
    }
}
