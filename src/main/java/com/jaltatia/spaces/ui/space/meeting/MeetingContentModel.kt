/*
 * Model for the meeting summary row, holding the status, the start time and the optional end
 * details.
 */
package com.jaltatia.spaces.ui.space.meeting

data class MeetingContentModel(
    val status: String,
    val startTime: String,
    val endTime: String?,
    val endedBy: String? = null
) : MeetingDetailsModel {

    override val modelType: MeetingDetailsType = MeetingDetailsType.TYPE_CONTENT

    override fun areContentsTheSame(other: MeetingDetailsModel): Boolean {
        if (other !is MeetingContentModel) {
            return false
        }
        // Uses the generated data class equality, so all four fields must match.
        return this == other
    }
}
