package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingStatus
import io.zang.spaces.ui.space.model.MessageModel
import io.zang.spaces.ui.space.model.MessageModelType

/**
 * Display state for one meeting message in a space, with values already worked out for the header,
 * body, status and call buttons.
 */
data class MessageMeetingModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    val message: MeetingMessageData,

    // header fields
    val title: String,
    val titleColor: Int,

    // body fields
    val isBodyMessageVisible: Boolean,
    val bodyMessage: String,
    val started: String,
    val ended: String,
    val attendeesAvatars: List<String>,

    // status fields
    val meetingStatus: MeetingStatus,
    val isLiveMeeting: Boolean,

    val showRecording: Boolean,
    val recordings: List<Attachment>,

    // join button
    val isJoinEnabled: Boolean,
    val showJoinButton: Boolean,
    val joinLabel: String,

    // hang up button
    val isHangUpEnabled: Boolean,
    val showHangUpButton: Boolean,
    val hangUpLabel: String,

    // call again button
    val isCallAgainEnabled: Boolean,
    val showCallAgainButton: Boolean,
    val isAuraCall: Boolean,
    val callAgainLabel: String,

    val showIcon: Boolean? = true
) : MessageModel {

    /**
     * Every instance reports the same view type, whatever its status.
     */
    override val type: MessageModelType = MessageModelType.VIEW_TYPE_MEETING

    /**
     * ACTIVE and CALLING share the active icon. Every status not listed, including any added
     * later, falls to the ended icon. isAuraCall picks the aura set of icons over the meeting set
     * in every branch.
     */
    val iconResId get() = when (meetingStatus) {
        MeetingStatus.ACTIVE -> if (isAuraCall) R.drawable.ic_aura_call_active else R.drawable.ic_meeting_active
        MeetingStatus.CALLING -> if (isAuraCall) R.drawable.ic_aura_call_active else R.drawable.ic_meeting_active
        MeetingStatus.CALL_CANCELLED -> if (isAuraCall) R.drawable.ic_aura_call_missed else R.drawable.ic_meeting_missed
        MeetingStatus.CALL_REJECTED -> if (isAuraCall) R.drawable.ic_aura_call_declined else R.drawable.ic_meeting_declined
        MeetingStatus.CALL_BUSY -> if (isAuraCall) R.drawable.ic_aura_call_busy else R.drawable.ic_meeting_busy
        else -> if (isAuraCall) R.drawable.ic_aura_call_ended else R.drawable.ic_meeting_ended
    }

    override fun areContentsTheSame(other: MessageModel): Boolean {
        return when (other) {
            is MessageMeetingModel -> {
                // A different id always means different contents, whatever the other fields hold.
                if (id != other.id) {
                    return false
                }
                // Attendee avatars are compared by count only, and any field left out of this list
                // never counts as a change here.
                title == other.title && titleColor == other.titleColor &&
                isBodyMessageVisible == other.isBodyMessageVisible &&
                bodyMessage == other.bodyMessage &&
                meetingStatus == other.meetingStatus &&
                isLiveMeeting == other.isLiveMeeting &&
                showRecording == other.showRecording &&
                isJoinEnabled == other.isJoinEnabled &&
                showJoinButton == other.showJoinButton &&
                joinLabel == other.joinLabel &&
                isHangUpEnabled == other.isHangUpEnabled &&
                hangUpLabel == other.hangUpLabel &&
                showHangUpButton == other.showHangUpButton &&
                isCallAgainEnabled == other.isCallAgainEnabled &&
                showCallAgainButton == other.showCallAgainButton &&
                callAgainLabel == other.callAgainLabel &&
                attendeesAvatars.size == other.attendeesAvatars.size &&
                recordings == other.recordings
            }
            else -> false
        }
    }
}
