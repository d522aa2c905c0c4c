package com.jaltatia.spaces.ui.space.meeting

interface MeetingDetailsModel {
    val modelType: MeetingDetailsType

    /**
     * Compares content with another model; other may be of a different type.
     */
    fun areContentsTheSame(other: MeetingDetailsModel): Boolean
}
