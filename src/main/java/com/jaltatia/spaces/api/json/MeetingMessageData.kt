/*
 * Message data that also exposes a meeting id and its content.
 */
package com.jaltatia.spaces.api.json

interface MeetingMessageData: MessageData {
    val meetingId: String
    val content: MeetingContent
}
