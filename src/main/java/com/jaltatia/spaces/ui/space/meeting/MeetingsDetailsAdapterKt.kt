/*
 * Inflates the row layouts for the meeting details adapter, each with attachToRoot false so
 * RecyclerView attaches the view itself while the parent still supplies layout parameters.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaltatia.spaces.R

internal fun createMeetingContentView(parent: ViewGroup): View {
    return LayoutInflater.from(parent.context).inflate(R.layout.list_item_meeting_content, parent, false)
}

internal fun createMeetingRecordingView(parent: ViewGroup): View {
    return LayoutInflater.from(parent.context).inflate(R.layout.list_item_meeting_recording, parent, false)
}

internal fun createMeetingAttendeeView(parent: ViewGroup): View {
    return LayoutInflater.from(parent.context).inflate(R.layout.list_item_meeting_attendee, parent, false)
}

/**
 * The recordings and attendees separator holders both use this layout.
 */
internal fun createSeparator(parent: ViewGroup): View {
    return LayoutInflater.from(parent.context).inflate(R.layout.list_item_roster_separator, parent, false)
}
