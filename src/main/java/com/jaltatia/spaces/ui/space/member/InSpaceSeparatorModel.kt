package com.jaltatia.spaces.ui.space.member

/**
 * Member list model which informs user than he is not active participant of chosen space meeting.
 * (All members right after showing this separator are not participants of that meeting.
 *  These users are all others who are part of that space/contact.)
 */
internal class InSpaceSeparatorModel(
    val size: Int = 0
) : MemberModel(IN_SPACE_SEPARATOR) {

    /**
     * Only the count is compared, so the header is redrawn just when the number of members outside
     * the meeting changes.
     */
    override fun areContentsTheSame(other: MemberModel) =
        other is InSpaceSeparatorModel && size == other.size
}
