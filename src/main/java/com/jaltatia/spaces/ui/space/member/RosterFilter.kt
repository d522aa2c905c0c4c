/*
 * Holds the roster's filter and sort choices as an immutable value. filterBy is a set, so each
 * RosterFilterType counts once. Each show* flag is true only when its filter object is in that
 * set.
 */
package com.jaltatia.spaces.ui.space.member

/**
 * With no arguments, no filter is selected and members sort by defaultSortBy.
 */
data class RosterFilter(
    val hasActiveMeeting: Boolean = false,
    val isInActiveMeeting: Boolean = false,
    val isDirect: Boolean = false,
    val filterBy: Set<RosterFilterType> = emptySet(),
    val sortBy: RosterSortBy = defaultSortBy,
) {
    // ------------  filter
    val hasFilterSelected: Boolean
        get() = filterBy.isNotEmpty()
    val hasMultipleFilterSelected: Boolean
        get() = filterBy.size > 1

    // ------------  [MEMBERSHIP]
    val showInMeeting: Boolean
        get() = ShowInMeetingFilter in filterBy

    // ------------  [ACTIVITY]
    val showActiveTalker: Boolean
        get() = ShowActiveTalkerFilter in filterBy
    val showHandRaised: Boolean
        get() = ShowHandRaisedFilter in filterBy
    val showOffline: Boolean
        get() = ShowOfflineFilter in filterBy

    // ------------  [ROLE]
    val showAdmin: Boolean
        get() = ShowAdminFilter in filterBy
    val showMember: Boolean
        get() = ShowMemberFilter in filterBy
    val showGuest: Boolean
        get() = ShowGuestFilter in filterBy

}
