/*
 * Same fields as the requested-permission event, for an updated permission; the log line likewise
 * leaves out topicId.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.MeetingPermission

data class MeetingPermissionUpdatedEvent(
    val topicId: String,
    val meetingId: String,
    val permission: MeetingPermission
) : LoggableWebsocketEvent {

    override val logRepresentation: String get() =
        "app.event.meeting.permission.updated meeting=$meetingId ${permission.summary}"
}
