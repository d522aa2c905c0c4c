/*
 * Holds one meeting recording as a details row of type TYPE_RECORDING. areContentsTheSame matches
 * only another recording with equal id, start time, end time, starter and ender. meetingId and
 * recordingFile are left out, so two rows that differ only in those fields count as the same
 * content.
 */
package com.jaltatia.spaces.ui.space.meeting

import com.jaltatia.spaces.api.json.RecordingFile

data class MeetingRecordingModel(
    val id: String,
    val meetingId: String,
    val startedBy: String,
    val startTime: String,
    val endedBy: String? = null,
    val endTime: String? = null,
    val recordingFile: RecordingFile? = null
) : MeetingDetailsModel {

    override val modelType: MeetingDetailsType = MeetingDetailsType.TYPE_RECORDING

    override fun areContentsTheSame(other: MeetingDetailsModel): Boolean {
        if (other !is MeetingRecordingModel) {
            return false
        }

        return id == other.id
                && startTime == other.startTime
                && startedBy == other.startedBy
                && endTime == other.endTime
                && endedBy == other.endedBy
    }
}
