/*
 * Builds the display model for a meeting or call entry in a space's message list.
 * Meeting.asMessageMeetingModel reads the meeting's status, type, times, attendees and message,
 * plus the space, network state and any conference already open in the app. From these, the
 * private helpers below derive the labels, title color, avatars and button visibility and enabled
 * flags. MessageMeetingModel stores those finished values, picks its status icon from
 * meetingStatus and isAuraCall, and uses areContentsTheSame to decide whether a list row must be
 * redrawn.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingStatus
import io.zang.spaces.ui.space.model.MessageModel
import io.zang.spaces.ui.space.model.MessageModelType
import android.content.Context
import android.text.format.DateUtils
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.AttendeeCallStatus
import com.jaltatia.spaces.api.json.MeetingType
import com.jaltatia.spaces.api.json.getAsAttachment
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.conference.model.Conference
import org.threeten.bp.Instant

/**
 * Holds display-ready values computed once by asMessageMeetingModel, so binding a row needs no
 * further Meeting lookups. titleColor is a color resource id, not a resolved color value, while
 * the label fields already hold resolved strings.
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
    val attendeesAvatars: List<String?>,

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
     * Fixed per class, so every instance is routed to the meeting view type.
     */
    override val type: MessageModelType = MessageModelType.VIEW_TYPE_MEETING

    /**
     * Computed on each access. ACTIVE and CALLING share the active icon, and any status without
     * its own branch (such as INACTIVE or IDLE) gets the ended icon. Aura calls use a parallel
     * icon set.
     */
    val iconResId get() = when (meetingStatus) {
        MeetingStatus.ACTIVE -> if (isAuraCall) R.drawable.ic_aura_call_active else R.drawable.ic_meeting_active
        MeetingStatus.CALLING -> if (isAuraCall) R.drawable.ic_aura_call_active else R.drawable.ic_meeting_active
        MeetingStatus.CALL_CANCELLED -> if (isAuraCall) R.drawable.ic_aura_call_missed else R.drawable.ic_meeting_missed
        MeetingStatus.CALL_REJECTED -> if (isAuraCall) R.drawable.ic_aura_call_declined else R.drawable.ic_meeting_declined
        MeetingStatus.CALL_BUSY -> if (isAuraCall) R.drawable.ic_aura_call_busy else R.drawable.ic_meeting_busy
        else -> if (isAuraCall) R.drawable.ic_aura_call_ended else R.drawable.ic_meeting_ended
    }

    /**
     * Returns false for any other model type. For two meeting models it compares only the listed
     * display fields, and attendeesAvatars is compared by count only.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        return when (other) {
            is MessageMeetingModel -> {
                // A different id means a different entry, so the field comparison is skipped.
                if (id != other.id) {
                    return false
                }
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

/**
 * createdDate and started both come from startTime, and ended is "" while endTime is null. Enabled
 * flags and visibility flags are separate. For example, isJoinEnabled needs network and a space
 * under its participant cap (the lower cap when useLowParticipantLimit is set), while
 * showJoinButton depends only on meeting state.
 */
fun Meeting.asMessageMeetingModel(
    space: Space,
    hasNetwork: Boolean,
    existingConference: Conference?,
    userIdentity: String,
    useLowParticipantLimit: Boolean,
    context: Context,
    showIcon: Boolean? = true,
) = MessageMeetingModel(
    id = id,
    createdDate = startTime.formatShortDateTime(context),
    isOurs = isFromMe(userIdentity),
    message = message,
    title = meetingTitle(space, userIdentity, context),
    titleColor = meetingTitleColor(userIdentity),
    isBodyMessageVisible = bodyMessageVisibility(userIdentity),
    bodyMessage = bodyMessage(space, userIdentity, existingConference, context),
    started = startTime.formatShortDateTime(context),
    ended = endTime?.formatShortDateTime(context) ?: "",
    attendeesAvatars = attendeeAvatars(space),
    meetingStatus = status,
    isLiveMeeting = isActive,
    showRecording = currentRecording != null,
    recordings = message.content.recordingFiles?.map { it.getAsAttachment() } ?: emptyList(),
    isJoinEnabled = hasNetwork && !space.participantsExceedMax(useLowParticipantLimit),
    showJoinButton = joinVisibility(existingConference, userIdentity),
    joinLabel = context.getString(joinLabel(userIdentity)),
    isHangUpEnabled = hasNetwork,
    showHangUpButton = hangUpVisibility(space),
    hangUpLabel = hangUpLabel(space, context, userIdentity),
    isCallAgainEnabled = hasNetwork,
    showCallAgainButton = getCallAgainVisibility(),
    isAuraCall = isAuraCall(),
    callAgainLabel = context.getString(callAgainLabel(userIdentity)),
    showIcon = showIcon,
)

/**
 * Ex: "meeting ended" once the meeting is over.
 * Ex: "another device" while the user is in the live meeting elsewhere.
 * Ex: "waiting for you" while a call is ringing.
 */
private fun Meeting.bodyMessage(
    space: Space,
    userIdentity: String,
    existingConference: Conference?,
    context: Context,
) = when {
    // Branch order matters. Ended non-calls, and ended calls whose status is INACTIVE or IDLE,
    // read "meeting ended". Ended calls with another status, such as CALL_REJECTED, fall through
    // to the endTime branch below.
    isEnded() && (!isCall() || status == MeetingStatus.INACTIVE || status == MeetingStatus.IDLE) -> context.getString(R.string.meeting_ended)
    // Shows "another device" when the meeting is live and the app holds no conference for this
    // topic (or one for a different topic), but the user's own member has an MDA media session.
    status == MeetingStatus.ACTIVE && (existingConference == null || existingConference.spaceId != message.topicId)
            && (space.getSelfMember(userIdentity)?.hasMdaMediaSession == true) -> context.getString(R.string.another_device)
    status == MeetingStatus.CALLING -> context.getString(R.string.waiting_for_you)
    // Dereferences endTime with !!, so it relies on endTime being set whenever isEnded() is true.
    isEnded() -> endTime!!.formatShortDateTime(context)
    // The started_at string takes one argument: the start time only, without the date.
    isActive -> context.getString(
        getLiveMeetingLabel(),
        DateUtils.formatDateTime(context, startTime.toEpochMilli(), DateUtils.FORMAT_SHOW_TIME),
    )
    else -> startTime.formatShortDateTime(context)
}

/**
 * Red is used only for a cancelled call the user did not place, meaning an incoming missed call.
 * Every other case uses the normal surface color.
 */
private fun Meeting.meetingTitleColor(userIdentity: String) = when (status) {
    MeetingStatus.CALL_CANCELLED -> when (!isFromMe(userIdentity)) {
        true -> R.color.conf_button_red_bg
        else -> R.color.color_on_surface
    }
    else -> R.color.color_on_surface
}

/**
 * The inner when is an expression on status with no else branch, so it must cover every
 * MeetingStatus value. Adding a status therefore requires a new branch here.
 */
fun Meeting.meetingTitle(space: Space, userIdentity: String, context: Context): String = when {
    isEnded() && !isCall() -> endedMeetingLabel(context)
    else -> when (status) {
        MeetingStatus.CALL_CANCELLED -> {
            // The name is used only when the user placed the call and the space has a direct other
            // party with a display name. Otherwise the generic missed-call text is shown.
            val otherName = space.directOtherParty?.userInfo?.displayName
            when {
                isFromMe(userIdentity) && otherName != null -> {
                    context.getString(R.string.user_missed_call, otherName)
                }
                else -> context.getString(R.string.missed_call)
            }
        }
        MeetingStatus.ACTIVE -> context.getString(R.string.live_meeting)
        MeetingStatus.CALLING -> when (isFromMe(userIdentity)) {
            true -> context.getString(R.string.calling_ellipsis)
            else -> context.getString(R.string.incoming_call)
        }
        // The rejecter's name appears only when someone other than the user declined. A null
        // rejecter, or the user declining, gives the plain declined text.
        MeetingStatus.CALL_REJECTED -> when (val rejecter = rejectingAttendee) {
            null -> context.getString(R.string.declined_call)
            else -> when {
                !rejecter.isEqualToId(userIdentity) -> {
                    context.getString(R.string.user_declined_call, rejecter.displayName)
                }
                else -> context.getString(R.string.declined_call)
            }
        }
        // This mirrors the rejected case. With no busy attendee, or when the user was the busy
        // one, the title falls back to the missed-call text.
        MeetingStatus.CALL_BUSY -> when (val busyParty = busyAttendee) {
            null -> context.getString(R.string.missed_call)
            else -> when {
                !busyParty.isEqualToId(userIdentity) -> {
                    context.getString(R.string.user_was_busy, busyParty.displayName)
                }
                else -> context.getString(R.string.missed_call)
            }
        }
        // This is reached only for calls or for meetings not yet ended, because ended non-calls
        // take the first branch.
        MeetingStatus.INACTIVE, MeetingStatus.IDLE -> endedMeetingLabel(context)
    }
}

/**
 * With an end time, the label carries the start date (abbreviated month), start time, end time and
 * duration. formatElapsedTime turns 3725 seconds into "1:02:05".
 */
private fun Meeting.endedMeetingLabel(context: Context): String = when {
    endTime != null -> context.getString(
        R.string.finished_meeting_title,
        DateUtils.formatDateTime(
            context,
            startTime.toEpochMilli(),
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
        ),
        DateUtils.formatDateTime(context, startTime.toEpochMilli(), DateUtils.FORMAT_SHOW_TIME),
        DateUtils.formatDateTime(context, endTime!!.toEpochMilli(), DateUtils.FORMAT_SHOW_TIME),
        DateUtils.formatElapsedTime(durationSeconds),
    )
    else -> {
        // Without an end time, only the start date and start time are passed, using a separate
        // string resource.
        context.getString(
            R.string.finished_meeting_title_no_end,
            DateUtils.formatDateTime(
                context,
                startTime.toEpochMilli(),
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
            ),
            DateUtils.formatDateTime(context, startTime.toEpochMilli(), DateUtils.FORMAT_SHOW_TIME),
        )
    }
}

/**
 * The caller of an outgoing call that is still ringing sees no body text. Everyone else sees it.
 */
private fun Meeting.bodyMessageVisibility(userIdentity: String) = when {
    status == MeetingStatus.CALLING && isFromMe(userIdentity) -> false
    else -> true
}

/**
 * Returns true for non-Aura incoming calls or active meetings without ongoing meeting in app.
 */
private fun Meeting.joinVisibility(existingConference: Conference?, userIdentity: String) = when {
    // Aura meetings never show Join, whatever their status.
    type == MeetingType.AURA -> false
    // An incoming ringing call shows the button only if it has not ended and no conference is
    // already open in the app. Otherwise only a live, unended meeting with no open conference
    // shows it.
    !isFromMe(userIdentity) && status == MeetingStatus.CALLING -> !isEnded() && existingConference == null
    else -> !isEnded() && status == MeetingStatus.ACTIVE && existingConference == null
}

/**
 * Uses the same condition as the incoming-call branch of joinVisibility, so "Answer" goes with a
 * ringing incoming call and "Join" with everything else.
 */
private fun Meeting.joinLabel(userIdentity: String) = when {
    !isFromMe(userIdentity) && status == MeetingStatus.CALLING -> R.string.answer
    else -> R.string.join
}

/**
 * Ringing calls can be hung up by either side. Admins of non-direct spaces can end any unended
 * meeting, whatever its status.
 */
private fun Meeting.hangUpVisibility(space: Space) = when {
    !isEnded() && isCall() && status == MeetingStatus.CALLING -> true
    !isEnded() && space.isAdmin && !space.isDirect -> true
    else -> false
}

/**
 * Ex: "End Meeting" if user is admin of a non-direct space.
 *
 * Otherwise:
 * Ex: "Hang up" if the call was placed by the user.
 * Ex: "Decline" in any other case.
 */
private fun Meeting.hangUpLabel(
    space: Space,
    context: Context,
    userIdentity: String,
) = when {
    // The admin check comes first, so an admin who places a call in a group space sees "End
    // Meeting" rather than "Hang up".
    space.isAdmin && !space.isDirect -> context.getString(R.string.end_meeting)
    isCall() && isFromMe(userIdentity) -> context.getString(R.string.hang_up)
    else -> context.getString(R.string.decline)
}

/**
 * Call-again appears for ended cancelled calls and for any rejected or busy meeting, whether or
 * not isEnded() holds.
 */
private fun Meeting.getCallAgainVisibility() = when {
    isCall() && isEnded() && status == MeetingStatus.CALL_CANCELLED -> true
    status == MeetingStatus.CALL_REJECTED -> true
    status == MeetingStatus.CALL_BUSY -> true
    else -> false
}

private fun Meeting.isAuraCall() = type == MeetingType.AURA

/**
 * The caller sees "call again" and the other party sees "call back".
 */
private fun Meeting.callAgainLabel(userIdentity: String) = when {
    isFromMe(userIdentity) -> R.string.call_again
    else -> R.string.call_back
}

/**
 * A live non-Aura meeting shows the space's connected members that have a media state. Other cases
 * show present attendees, ordered by calling creation time, or join time when there are no calling
 * details. Kotlin's sortedBy places null keys first.
 */
private fun Meeting.attendeeAvatars(space: Space): List<String?> =
    if (status == MeetingStatus.ACTIVE && !isAuraCall()) {
        space.connectedMembers.filter { it.hasMediaState() }.map { it.userInfo.pictureUrl }
    } else {
        presentAttendees
            .sortedBy { it.callingDetails?.createdAt ?: it.joinTime }
            .map { it.pictureUrl }
    }

// Attendees without a call status count as present.
val Attendee.present: Boolean
    get() = when (callingDetails?.callStatus) {
        // Accepted, connected, calling, inactive and cancelled statuses count as present, as do
        // attendees without calling details. Any other status is excluded from the avatar list.
        AttendeeCallStatus.CALL_ACCEPTED,
        AttendeeCallStatus.CALL_CONNECTED,
        AttendeeCallStatus.CALLING,
        AttendeeCallStatus.INACTIVE,
        AttendeeCallStatus.CALL_CANCELLED,
        null -> true
        else -> false
    }

/**
 * Delegates to the message's isFromMe, so a meeting counts as the user's when its message was sent
 * by that identity.
 */
private fun Meeting.isFromMe(userIdentity: String) = message.isFromMe(userIdentity)

/**
 * Shows the date with an abbreviated month plus the time. It is used for createdDate, started,
 * ended and the ended-call body text.
 */
private fun Instant.formatShortDateTime(context: Context): String =
    DateUtils.formatDateTime(
        context,
        this.toEpochMilli(),
        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE,
    )

private fun getLiveMeetingLabel() = R.string.started_at
