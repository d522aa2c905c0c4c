/*
 * Turns stored call-history entities into the records shown on the dashboard and decides what
 * tapping a record does. A header entity and its detail entities go through
 * asGlobalCallHistoryRecord. It parses the header's date once and passes that date and the
 * header's raw direction to each detail's conversion. Each detail's meeting status then becomes a
 * display status. getClickListener later reads the record's callType and spaceType to either dial
 * a phone number or start an activity for the space.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import com.jaltatia.spaces.api.json.CallDirection
import com.jaltatia.spaces.api.json.CallHistoryCallType
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.db.history.GlobalCallHistoryRecordDetailsEntity
import com.jaltatia.spaces.db.history.GlobalCallHistoryRecordHeaderEntity
import com.jaltatia.spaces.db.history.GlobalCallHistorySpaceType
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.createStartSpacesCallIntent
import org.threeten.bp.LocalDate

fun GlobalCallHistoryRecordHeaderEntity.asGlobalCallHistoryRecord(
    calls: List<GlobalCallHistoryRecordDetailsEntity>
): GlobalCallHistoryRecord {
    // LocalDate.parse expects an ISO-8601 local date text and throws a DateTimeParseException on
    // anything else, so a malformed stored date fails the whole conversion.
    val date = LocalDate.parse(this.date)
    // The record's own direction has NONE replaced by OUTGOING. The calls receive the unreplaced
    // direction, and NONE still falls into the non-incoming branches of the status mapping. Every
    // call shares the header's date.
    return GlobalCallHistoryRecord(
        id = this.id,
        title = this.title,
        username = this.username,
        profileUrls = this.profileUrls,
        date = date,
        callType = this.callType,
        callDirection = this.direction.getRemoveNone(),
        phoneNumber = this.phoneNumber,
        phoneNumberType = this.phoneType,
        spaceId = this.topicId,
        spaceType = this.topicType,
        calls = calls.map { call -> call.asGlobalCallHistoryCall(this.direction, date) }
    )
}

fun GlobalCallHistoryRecordDetailsEntity.asGlobalCallHistoryCall(
    direction: CallDirection, date: LocalDate
): GlobalCallHistoryCall = GlobalCallHistoryCall(
    meetingId = this.meetingId,
    callStatus = this.meetingStatus.asGlobalCallHistoryRecordCallStatus(direction),
    date = date,
    startTime = this.startTime,
    duration = this.duration
)

/**
 * The direction only matters for cancelled and unlisted statuses. CALL_CANCELLED with INCOMING
 * gives MISSED, and with OUTGOING or NONE gives CANCELLED. Any status not listed gives
 * INCOMING_ESTABLISHED or OUTGOING_ESTABLISHED by the same test.
 */
fun MeetingStatus.asGlobalCallHistoryRecordCallStatus(
    direction: CallDirection
): GlobalCallHistoryRecordCallStatus = when (this) {
    MeetingStatus.CALL_REJECTED -> GlobalCallHistoryRecordCallStatus.DECLINED
    MeetingStatus.CALL_BUSY -> GlobalCallHistoryRecordCallStatus.BUSY
    MeetingStatus.CALL_CANCELLED -> if (direction == CallDirection.INCOMING)
        GlobalCallHistoryRecordCallStatus.MISSED else GlobalCallHistoryRecordCallStatus.CANCELLED
    else -> if (direction == CallDirection.INCOMING)
        GlobalCallHistoryRecordCallStatus.INCOMING_ESTABLISHED else
        GlobalCallHistoryRecordCallStatus.OUTGOING_ESTABLISHED
}

/**
 * A record direction of NONE is shown as OUTGOING. Every other value passes through unchanged.
 */
fun CallDirection.getRemoveNone() = when (this) {
    CallDirection.NONE -> CallDirection.OUTGOING
    else -> this
}

/**
 * AURA calls redial the stored phone number whatever the space type. Other call types open the
 * space by its id, and space types not listed do nothing on tap.
 */
fun GlobalCallHistoryRecord.getClickListener(context: Context, phoneCallMaker: PhoneCallMaker) = View.OnClickListener {
    when (callType) {
        CallHistoryCallType.AURA -> {
            phoneCallMaker.placePhoneCall(phoneNumber)
        }

        else -> when (spaceType) {
            GlobalCallHistorySpaceType.DIRECT, GlobalCallHistorySpaceType.GROUP_DM -> {
                context.startActivity(context.createStartSpacesCallIntent(spaceId))
            }
            GlobalCallHistorySpaceType.GROUP, GlobalCallHistorySpaceType.PERSONAL -> {
                // The action string and the "SPACE_ID" extra must match what MainActivity reads to
                // join a group space for a meeting.
                Intent(context, MainActivity::class.java).apply {
                    action = "com.jaltatia.spaces.ACTION_JOIN_GROUP_SPACE_FOR_MEETING"
                    putExtra("SPACE_ID", spaceId)
                    context.startActivity(this)
                }
            }
            else -> {}
        }
    }
}
