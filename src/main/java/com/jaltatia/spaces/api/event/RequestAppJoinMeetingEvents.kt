/*
 * Builds the accepted and failed join-meeting events from JSON inside capturingTextOnExceptions.
 * Both parsers read the same keys and differ only in the event type they return.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import org.json.JSONObject

fun JSONObject.getAsRequestAppToJoinMeetingAcceptedEvent(): RequestAppToJoinMeetingAcceptedEvent =
    capturingTextOnExceptions {
        // The payload key is topicId, but its value is stored as spaceId on the event.
        val spaceId = getString("topicId")
        val requestId = getString("requestId")
        RequestAppToJoinMeetingAcceptedEvent(
            spaceId = spaceId,
            requestId = requestId
        )
    }

fun JSONObject.getAsRequestAppToJoinMeetingFailedEvent(): RequestAppToJoinMeetingFailedEvent =
    capturingTextOnExceptions {
        val spaceId = getString("topicId")
        val requestId = getString("requestId")
        RequestAppToJoinMeetingFailedEvent(
            spaceId = spaceId,
            requestId = requestId
        )
    }
