/*
 * Serializes WaitingRoomAttendeesActionEvent as a JSON object with the keys action and
 * attendeeIds. fromJson fills two nullable locals while scanning names and delegates each value to
 * an adapter obtained from Moshi. Both fields are required when the object closes. toJson writes
 * them in a fixed order, action first, then attendeeIds.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class WaitingRoomAttendeesActionEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomAttendeesActionEvent>() {
    /**
     * selectName returns 0 for action, 1 for attendeeIds and -1 for anything else; the branches
     * below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "attendeeIds")

    private val waitingRoomAttendeeActionAdapter: JsonAdapter<WaitingRoomAttendeeAction> =
        moshi.adapter(WaitingRoomAttendeeAction::class.java, emptySet(), "action")

    /**
     * The parameterized List<String> type makes Moshi supply a list adapter that decodes each
     * element as a string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "attendeeIds"
        )

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("WaitingRoomAttendeesActionEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): WaitingRoomAttendeesActionEvent {
        var action: WaitingRoomAttendeeAction? = null
        var attendeeIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The enum adapter decodes the action string; an explicit null fails here.
                    action = waitingRoomAttendeeActionAdapter.fromJson(reader) ?: throw Util.
                        unexpectedNull("action", "action", reader)
                }

                1 -> {
                    // An empty array passes here as an empty list; only null is rejected.
                    attendeeIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attendeeIds",
                        "attendeeIds", reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so extra fields in the payload do not fail
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required: {"action":"ALLOW_TO_JOIN"} alone throws missingProperty for
        // attendeeIds.
        return WaitingRoomAttendeesActionEvent(
            action = action ?: throw Util.missingProperty("action", "action", reader),
            attendeeIds = attendeeIds ?: throw Util.missingProperty(
                "attendeeIds", "attendeeIds",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaitingRoomAttendeesActionEvent?) {
        // Null input is refused; nullable writes require a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("action")
        waitingRoomAttendeeActionAdapter.toJson(writer, value_.action)
        writer.name("attendeeIds")
        listOfStringAdapter.toJson(writer, value_.attendeeIds)
        writer.endObject()
    }
}
