/*
 * Adds a Context extension that opens the meeting details screen, passing the id under the
 * MESSAGE_ID extra.
 */
@file:JvmName("MeetingCardViewHolderKt")

package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsActivity

fun Context.startMeetingDetailsActivity(meetingId: String) {
    startActivity(Intent(this, MeetingDetailsActivity::class.java).putExtra("MESSAGE_ID", meetingId))
}
