/*
 * Extension property that reads topicId, plus the attendee and attendeeType strings from the
 * nested content.attendee object, into a PartyRemovedEvent, inside capturingTextOnExceptions with
 * its result cast.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import org.json.JSONObject

val JSONObject.asPartyRemovedEvent: PartyRemovedEvent
    get() = capturingTextOnExceptions {
        val attendee = getJSONObject("content").getJSONObject("attendee")
        PartyRemovedEvent(
            getString("topicId"),
            attendee.getString("attendee"),
            attendee.getString("attendeeType")
        )
    } as PartyRemovedEvent
