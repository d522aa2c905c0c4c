/*
 * List item model for the attendees header row; two separators have the same content only when
 * their attendee counts match.
 */
package com.jaltatia.spaces.ui.space.meeting

class AttendeesSeparatorModel(
    val size: Int = 0
) : MeetingDetailsModel {

    override val modelType: MeetingDetailsType = MeetingDetailsType.TYPE_ATTENDEES_LABEL

    override fun areContentsTheSame(other: MeetingDetailsModel): Boolean {
        if (other !is AttendeesSeparatorModel) {
            return false
        }
        return size == other.size
    }
}
