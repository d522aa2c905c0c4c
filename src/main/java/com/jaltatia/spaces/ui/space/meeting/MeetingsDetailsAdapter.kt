/*
 * Supplies the meeting details list through a ListAdapter, so DiffUtil with the given callback
 * decides which rows change. Each item's modelType gives its view type, which picks the view
 * holder to create, and an unknown view type throws. Binding then matches on the holder class and
 * casts the item at that position to the model that holder expects. The two paths stay consistent
 * only while each model type maps to exactly one holder class. Only the attendees separator
 * receives onShareAttendees.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_ATTENDEE
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_ATTENDEES_LABEL
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_CONTENT
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_RECORDING
import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_RECORDINGS_LABEL

class MeetingsDetailsAdapter(
    diffCallback: DiffUtil.ItemCallback<MeetingDetailsModel>,
    private val onShareAttendees: () -> Unit,
) : ListAdapter<MeetingDetailsModel, MeetingDetailsViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingDetailsViewHolder =
        when (viewType) {
            TYPE_CONTENT.viewType ->
                MeetingContentViewHolder(createMeetingContentView(parent))

            TYPE_RECORDINGS_LABEL.viewType ->
                RecordingsSeparatorViewHolder(createSeparator(parent))

            TYPE_RECORDING.viewType ->
                MeetingRecordingViewHolder(createMeetingRecordingView(parent))

            TYPE_ATTENDEES_LABEL.viewType ->
                AttendeesSeparatorViewHolder(createSeparator(parent))

            TYPE_ATTENDEE.viewType ->
                MeetingAttendeeViewHolder(createMeetingAttendeeView(parent))

            else -> throw IllegalArgumentException()
        }

    override fun onBindViewHolder(holder: MeetingDetailsViewHolder, position: Int) {
        // The when has no else branch, so a holder of any other subclass is silently left unbound.
        when (holder) {
            is MeetingContentViewHolder -> holder.bindTo(getItem(position) as MeetingContentModel)
            is RecordingsSeparatorViewHolder -> holder.bindTo(getItem(position) as RecordingsSeparatorModel)
            is MeetingRecordingViewHolder -> holder.bindTo(getItem(position) as MeetingRecordingModel)
            is AttendeesSeparatorViewHolder -> holder.bindTo(getItem(position) as AttendeesSeparatorModel, onShareAttendees)
            is MeetingAttendeeViewHolder -> holder.bindTo(getItem(position) as MeetingAttendeeModel)
        }
    }

    /**
     * onCreateViewHolder switches on this same value.
     */
    override fun getItemViewType(position: Int)= getItem(position).modelType.viewType
}
