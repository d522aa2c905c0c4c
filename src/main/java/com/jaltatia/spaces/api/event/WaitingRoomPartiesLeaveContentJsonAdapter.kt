/*
 * Reads and writes WaitingRoomPartiesLeaveContent as a JSON object with one key, "attendeesList".
 * The array value is delegated to a Moshi adapter for Set<WaitingRoomLeftParty>, which decodes
 * each element with the adapter Moshi resolves for that type. Reading keeps the decoded set in a
 * local and builds the content only after the object closes.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for parsing [WaitingRoomPartiesLeaveContent] entities.
 */
class WaitingRoomPartiesLeaveContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WaitingRoomPartiesLeaveContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendeesList")

    /**
     * The set is built from a JSON array, so entries with equal userId and sessionId collapse into
     * one element under data class equality.
     */
    private val setOfWaitingRoomLeftPartyAdapter: JsonAdapter<Set<WaitingRoomLeftParty>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, WaitingRoomLeftParty::class.java),
        emptySet(),
        "attendeesList"
    )

    override fun toString(): String = "GeneratedJsonAdapter(WaitingRoomPartiesLeaveContent)"

    override fun fromJson(reader: JsonReader): WaitingRoomPartiesLeaveContent {
        var attendeesList: Set<WaitingRoomLeftParty>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array gives an empty set, which is accepted, but a JSON null for the
                // key throws.
                0 -> attendeesList = setOfWaitingRoomLeftPartyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attendeesList", "attendeesList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "attendeesList" never appeared, the local is still null and missingProperty is
        // thrown.
        return WaitingRoomPartiesLeaveContent(
            attendeesList = attendeesList ?: throw Util.missingProperty("attendeesList", "attendeesList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomPartiesLeaveContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendeesList")
        setOfWaitingRoomLeftPartyAdapter.toJson(writer, value.attendeesList)
        writer.endObject()
    }
}
