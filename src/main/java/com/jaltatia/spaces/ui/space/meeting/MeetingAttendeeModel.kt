/*
 * Row model for one meeting attendee: required name and email strings, plus picture and timing
 * fields that default to null.
 */
package com.jaltatia.spaces.ui.space.meeting

data class MeetingAttendeeModel(
    val id: String,
    val displayName: String,
    val email: String,
    val pictureUrl: String? = null,
    val joinTime: String? = null,
    val leftTime: String? = null
) : MeetingDetailsModel {

    override val modelType: MeetingDetailsType = MeetingDetailsType.TYPE_ATTENDEE

    override fun areContentsTheSame(other: MeetingDetailsModel): Boolean {
        if (other !is MeetingAttendeeModel) {
            return false
        }
        // Compares every constructor field, so a change to any single one, such as a new leftTime,
        // counts as changed content.
        return id == other.id &&
            displayName == other.displayName &&
            email == other.email &&
            pictureUrl == other.pictureUrl &&
            joinTime == other.joinTime &&
            leftTime == other.leftTime
    }
}
