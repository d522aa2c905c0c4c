/*
 * Filter type matching members whose isGuest flag is set.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowGuestFilter : RosterFilterType() {

    override fun matches(member: Member) = member.isGuest

}
