package com.jaltatia.spaces.ui.space.member

/**
 * Member list model which informs user than chosen space has active meeting.
 * (All members right after showing this separator are participants of that meeting.)
 */
internal class InMeetingSeparatorModel(
    val size: Int = 0
) : MemberModel(IN_MEETING_SEPARATOR) {

    /**
     * Only the count is compared, so the header is redrawn just when the number of meeting
     * participants changes.
     */
    override fun areContentsTheSame(other: MemberModel) =
        other is InMeetingSeparatorModel && size == other.size
}
