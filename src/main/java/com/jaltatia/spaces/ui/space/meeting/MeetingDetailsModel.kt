/*
 * Converts API meeting, attendee and recording objects into display models whose fields are
 * ready-made localized strings. Each instant is formatted with the platform's date-and-time
 * formatter. A null optional time or name produces a null field rather than a placeholder. For a
 * meeting, meetingLabel picks the status text: an ended non-call meeting always reads as ended.
 * Otherwise the status decides, and the call states vary with whether the current user placed the
 * call and with which attendee declined or was busy.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.content.Context
import android.text.format.DateUtils
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.Recording
import com.jaltatia.spaces.api.json.RecordingFile
import org.threeten.bp.Instant

/**
 * other is typed as this interface, so an implementation may be compared with an item of a
 * different model type.
 */
interface MeetingDetailsModel {
    val modelType: MeetingDetailsType

    fun areContentsTheSame(other: MeetingDetailsModel): Boolean
}

/**
 * The meeting counts as from the user when the sender's id equals userIdentity; that flag only
 * changes the CALLING and CALL_CANCELLED labels.
 */
fun Meeting.asMeetingDetailsModel(context: Context, userIdentity: String): MeetingContentModel {
    return MeetingContentModel(
        status = meetingLabel(this, context, (sender.id == userIdentity), userIdentity),
        startTime = context.getString(
            R.string.meeting_started_label,
            meetingFormat(startTime, context)
        ),
        endTime = endTime?.let { context.getString(R.string.meeting_ended_label, meetingFormat(it, context)) },
        endedBy = endedBy?.displayName?.let {
            context.getString(R.string.meeting_ended_by_label, it)
        }
    )
}

fun Attendee.asMeetingAttendeeModel(context: Context): MeetingAttendeeModel {
    return MeetingAttendeeModel(
        id,
        displayName,
        username,
        pictureUrl,
        joinTime?.let { context.getString(R.string.meeting_joined_label, meetingFormat(it, context)) },
        leftTime?.let { context.getString(R.string.meeting_left_label, meetingFormat(it, context)) }
    )
}

/**
 * startedBy is required, while end details and recordingFile are optional and default to null.
 */
fun Recording.asMeetingRecordingModel(context: Context, meetingId: String, recordingFile: RecordingFile? = null): MeetingRecordingModel {
    return MeetingRecordingModel(
        recordingId,
        meetingId,
        context.getString(R.string.meeting_started_by_label, startedBy.displayName),
        context.getString(R.string.meeting_started_label, meetingFormat(startTime, context)),
        endedBy?.displayName?.let { context.getString(R.string.meeting_ended_by_label, it) },
        endTime?.let { context.getString(R.string.meeting_ended_label, meetingFormat(it, context)) },
        recordingFile
    )
}

/**
 * Formats the instant's epoch milliseconds with both date and time, following the device's locale
 * and clock settings.
 */
private fun meetingFormat(instant: Instant, context: Context): String
        = DateUtils.formatDateTime(context, instant.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)

private fun meetingLabel(meeting: Meeting, context: Context, isFromMe: Boolean, userIdentity: String) = when {
    // This check comes first, so an ended meeting that is not a call shows as ended whatever its
    // status. An ended call falls through, so for example a cancelled call still shows as missed.
    meeting.isEnded() && !meeting.isCall() -> context.getString(R.string.meeting_ended)
    else -> when (meeting.status) {
        MeetingStatus.ACTIVE -> context.getString(R.string.live_meeting)
        MeetingStatus.CALLING -> when {
            // The caller sees the outgoing label and everyone else sees an incoming call.
            isFromMe -> context.getString(R.string.calling_ellipsis)
            else -> context.getString(R.string.incoming_call)
        }
        MeetingStatus.CALL_CANCELLED -> {
            val otherParty = meeting.otherParty(userIdentity)
            val displayName = otherParty?.displayName
            // Only the caller sees the other party's name. The recipient, or a caller whose other
            // party has no name, gets the generic label.
            if (isFromMe && displayName != null) {
                context.getString(R.string.user_missed_call, displayName)
            } else {
                context.getString(R.string.missed_call)
            }
        }
        MeetingStatus.CALL_REJECTED -> {
            val rejectingAttendee = meeting.rejectingAttendee
            // The named label appears only when someone other than the current user declined.
            // Otherwise, including when no declining attendee is known, the generic text is used.
            if (rejectingAttendee != null && !rejectingAttendee.isEqualToId(userIdentity)) {
                context.getString(R.string.user_declined_call, rejectingAttendee.displayName)
            } else {
                context.getString(R.string.declined_call)
            }
        }
        MeetingStatus.CALL_BUSY -> {
            val busyAttendee = meeting.busyAttendee
            // The same rule as rejection applies, but with the missed-call text as the fallback.
            if (busyAttendee != null && !busyAttendee.isEqualToId(userIdentity)) {
                context.getString(R.string.user_was_busy, busyAttendee.displayName)
            } else {
                context.getString(R.string.missed_call)
            }
        }
        else -> context.getString(R.string.meeting_ended)
    }
}
