/*
 * An event for a meeting that has ended, stored through MeetingData's constructor, whose first two
 * arguments are meetingId and then topicId, the reverse of this class's order.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingData

import org.threeten.bp.Instant

class MeetingEndedEvent(
    topicId: String,
    meetingId: String,
    sender: LoganUserInfo,
    content: MeetingContent,
    created: Instant? = null,
    modified: Instant? = null
) : MeetingData(meetingId, topicId, created, modified, sender, content), LoggableWebsocketEvent {
    /**
     * The topic id is logged under the label spaceId.
     */
    override val logRepresentation get() =
        "app.event.meeting.ended meetingId=$meetingId spaceId=$topicId sender=${sender.identity}"
}
