/*
 * Filter type matching members whose isHandRaised flag is set.
 */
package com.jaltatia.spaces.ui.space.member

import com.jaltatia.spaces.api.Member

object ShowHandRaisedFilter : RosterFilterType() {

    override fun matches(member: Member) = member.isHandRaised

}
