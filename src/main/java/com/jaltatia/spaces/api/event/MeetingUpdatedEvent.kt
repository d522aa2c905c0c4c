/*
 * Same shape as the started event, differing only in the log tag; topicId and meetingId are both
 * String and swapped in the super call, so reordering them there still compiles but stores them
 * crossed.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingData
import org.threeten.bp.Instant

class MeetingUpdatedEvent(
    topicId: String,
    meetingId: String,
    sender: LoganUserInfo,
    content: MeetingContent,
    created: Instant? = null,
    modified: Instant? = null
) : MeetingData(meetingId, topicId, created, modified, sender, content), LoggableWebsocketEvent {

    override val logRepresentation: String get() = "app.event.meeting.updated meetingId=$meetingId spaceId=$topicId sender=${sender.identity}"
}
