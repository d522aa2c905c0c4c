/*
 * Carries a meeting permission change for a topic and meeting, with log text built from the
 * meeting id and the permission's summary.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.MeetingPermission

data class AllPartiesMeetingPermissionUpdatedEvent(
    val topicId: String,
    val meetingId: String,
    val permission: MeetingPermission
) : LoggableWebsocketEvent {
    override val logRepresentation: String
        get() = "app.event.all.parties.meeting.permission.updated meeting=$meetingId ${permission.summary}"
}
