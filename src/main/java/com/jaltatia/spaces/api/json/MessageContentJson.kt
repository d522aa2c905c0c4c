/*
 * Decoded by Moshi into one flat holder of every field any message content kind may carry, with
 * attachments read from the JSON key "data". Each getAs* method copies the fields its kind uses
 * into that content type, throws JsonDataException when a required field is null and passes the
 * rest through unchanged. Nothing here checks that the payload really is of the kind asked for, so
 * the caller picks the accessor.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import org.threeten.bp.Instant

/**
 * Json representation of Message data - aggregated into single class for all possible data variants. The getAs*
 * accessors convert it into the specific message content type.
 */
@JsonClass(generateAdapter = true)
data class MessageContentJson(
    // Fields available in various message data
    val bodyText: String? = null,
    val description: String? = null,
    val mentions: List<MessageMentionData>? = null,
    val assignees: List<TaskAssignee>? = null, // Task data
    val dueDate: Instant? = null, // Task data
    val status: String? = null, // Task data
    @Json(name = "data") val attachments: List<Attachment>? = null,

    // Meeting data only
    val meetingStatus: MeetingStatus? = null,
    val isSpaceCall: Boolean? = null,
    val callType: MeetingCallType? = null,
    val startTime: Instant? = null,
    val endTime: Instant? = null,
    val virtualEndTime: Instant? = null,
    val meetingSettings: MeetingSettings? = null,
    val attendees: List<Attendee>? = null,
    val meetingPermissions: List<MeetingPermission>? = null,
    val recordings: List<Recording>? = null,
    val endedBy: Participant? = null
) {
    /**
     * Only bodyText is required; description, mentions and attachments may stay null.
     */
    fun getAsChatMessageContent(): ChatMessageContent =
        ChatMessageContent(
            bodyText ?: throw JsonDataException("Missing expected field \"bodyText\""),
            description,
            mentions,
            attachments
        )

    /**
     * Same fields and same bodyText rule as the chat accessor.
     */
    fun getAsPostMessageContent(): PostMessageContent = PostMessageContent(
        bodyText ?: throw JsonDataException("Missing expected field \"bodyText\""),
        description, mentions, attachments
    )

    /**
     * Adds assignees, dueDate and status, all allowed to be null; bodyText is still the only
     * required field.
     */
    fun getAsTaskMessageContent(): TaskMessageContent =
        TaskMessageContent(
            bodyText ?: throw JsonDataException("Missing expected field \"bodyText\""),
            description,
            mentions,
            attachments,
            assignees,
            dueDate,
            status
        )


    /**
     * Requires meetingStatus, startTime and attendees. A payload without isSpaceCall or callType
     * gets false and SPACES, and missing permissions or recordings become empty lists. Attachments
     * are mapped through asRecordingFile, and null attachments stay null.
     */
    fun getAsMeetingContent(): MeetingContent = MeetingContent(
        meetingStatus ?: throw JsonDataException("Missing expected field \"meetingStatus\""),
        isSpaceCall ?: false,
        callType ?: MeetingCallType.SPACES,
        startTime ?: throw JsonDataException("Missing expected field \"startTime\""),
        endTime,
        virtualEndTime,
        meetingSettings,
        attendees ?: throw JsonDataException("Missing expected field \"attendees\""),
        meetingPermissions ?: emptyList(),
        recordings ?: emptyList(),
        attachments?.map { it.asRecordingFile },
        endedBy
    )
}
