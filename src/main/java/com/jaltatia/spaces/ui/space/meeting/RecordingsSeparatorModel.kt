/*
 * A single stateless list item that heads the recordings section, and its contents always compare
 * equal.
 */
package com.jaltatia.spaces.ui.space.meeting

import com.jaltatia.spaces.ui.space.meeting.MeetingDetailsType.TYPE_RECORDINGS_LABEL

object RecordingsSeparatorModel : MeetingDetailsModel {

    override val modelType = TYPE_RECORDINGS_LABEL

    override fun areContentsTheSame(other: MeetingDetailsModel) = true
}
